/*
 * Lists the device's packages that have the FLAG_SYSTEM bit set and hands the tapped one to the
 * details screen. onCreate makes the window fullscreen, runs bind to scan packages and fill the
 * ListView, then loads a banner ad. bind gets AppList entries from getInstalledApps. A row tap
 * copies that entry's fields into public static fields, which InstalledApkInfoActivity reads in
 * its own onCreate.
 */
package com.selleria.softwareupdate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selleria.softwareupdate.Adapter.AppAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Availableupdate extends Activity {


    ImageView backButton;
    private List<AppList> installedApps;
    PackageInfo currentPackage;
    ListView appListView;
    private AdView mAdView;



    /**
     * Static hand-off slots written on each row tap; they keep the last tapped entry's values
     * until the next tap and are shared by every instance of this activity.
     */
    public static String Appname, versiondata, packageData;
    public static Drawable app_icon;
    public static PackageInfo packageInfo;
    public static double newVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availableupdate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bind();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    private void bind() {
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new BackClickListener(this));
        appListView = findViewById(R.id.installed_app_list);
        // The listener reads from this same list object that backs the adapter, so a row position
        // maps directly to its entry.
        final List<AppList> installedApps = getInstalledApps();
        appListView.setAdapter(new AppAdapter(this, installedApps));
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(Availableupdate.this, InstalledApkInfoActivity.class);
                // startActivity only queues the launch, and the new activity's onCreate runs after
                // this handler returns, so the static fields below are set by the time it reads
                // them.
                startActivity(intent);
                Appname = installedApps.get(i).getName();
                packageData = installedApps.get(i).getStrPackageName();
                versiondata = installedApps.get(i).getStrCurrentVersion();
                app_icon = installedApps.get(i).getIcon();
                packageInfo = installedApps.get(i).getPackageInfo();
                newVersion = installedApps.get(i).getNewVersion();
            }
        });
    }
    class BackClickListener implements View.OnClickListener {
        final Availableupdate activity;
        BackClickListener(Availableupdate activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            activity.finish();

        }
    }


    private List<AppList> getInstalledApps() {
        List<AppList> res = new ArrayList<AppList>();
        // Flags 0 requests basic package data; currentPackage is a field, so after the loop it
        // holds the last package scanned.
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            currentPackage = packs.get(i);
            // Keeps only packages whose FLAG_SYSTEM bit is set; InstallApp uses the negated test
            // to list the other set.
            if (isSystemPackage(currentPackage)) {
                String appName = currentPackage.applicationInfo.loadLabel(getPackageManager()).toString();
                String packageName = currentPackage.packageName;
                Drawable appIcon = currentPackage.applicationInfo.loadIcon(getPackageManager());
                String versionName = currentPackage.versionName;
                String first_install_time = setDateFormat(currentPackage.firstInstallTime);
                String last_update_time = setDateFormat(currentPackage.lastUpdateTime);
                // versionCode widens from int to double, e.g. 42 becomes 42.0, which AppList
                // stores as its new version.
                double new_version = currentPackage.versionCode;
                res.add(new AppList(appName, appIcon, packageName, versionName, first_install_time, last_update_time, currentPackage, new_version));

            }
        }
        return res;
    }


    @SuppressLint("SimpleDateFormat")
    public static String setDateFormat(long time) {
        // A new formatter per call shares no SimpleDateFormat state; it uses the default locale
        // and time zone, so epoch 0 prints 01-01-1970 00:00 only in a UTC zone.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(time));
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // True only when an active network exists and reports connected; a null active network
        // gives false.
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

}
