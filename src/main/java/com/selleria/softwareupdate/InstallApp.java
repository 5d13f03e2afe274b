/*
 * Lists the installed packages that lack the FLAG_SYSTEM bit and hands the tapped one to the
 * details screen through public static fields. onCreate sets fullscreen, calls bind to scan
 * packages into AppList entries and attach them to the ListView, then loads a banner ad. Each
 * onResume posts DelayedRunnable to the handler with a 4000 ms delay. Pressing back finishes the
 * activity and then requests an interstitial ad, which is shown from the load callback once it has
 * loaded.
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
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selleria.softwareupdate.Adapter.AppAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InstallApp extends Activity {
    ImageView backButton;
    private List<AppList> installedApps;
    PackageInfo currentPackage;
    ListView appListView;
    private AdView mAdView;
    /**
     * Written on each row tap and read by InstalledApkInfoActivity when Glob.main equals
     * Glob.install; being static, they hold the last tap's values across instances.
     */
    public static String Appname, versiondata, packageData;
    public static Drawable app_icon;
    public static PackageInfo packageInfo;
    public static double newVersion;

    /**
     * Created during construction, so it binds to the looper of the thread that builds the
     * activity, the main thread.
     */
    Handler handler = new Handler();

    Runnable delayedRunnable = new DelayedRunnable(this);
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app);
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
        backButton.setOnClickListener(new CloseClickListener(this));
        appListView = findViewById(R.id.installed_app_list);
        final List<AppList> installedApps = getInstalledApps();
        appListView.setAdapter(new AppAdapter(this, installedApps));
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(InstallApp.this, InstalledApkInfoActivity.class);
                // The launch is only queued, and the details activity's onCreate runs after this
                // handler returns, so the statics set below are in place when read.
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


    class CloseClickListener implements View.OnClickListener {
        final InstallApp activity;

        CloseClickListener(InstallApp activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            activity.finish();

        }
    }


    private List<AppList> getInstalledApps() {
        List<AppList> res = new ArrayList<AppList>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            currentPackage = packs.get(i);
            // Negated system test: only packages without FLAG_SYSTEM are added, the complement of
            // the Availableupdate list.
            if (!isSystemPackage(currentPackage)) {
                String appName = currentPackage.applicationInfo.loadLabel(getPackageManager()).toString();
                String packageName = currentPackage.packageName;
                Drawable appIcon = currentPackage.applicationInfo.loadIcon(getPackageManager());
                String versionName = currentPackage.versionName;
                String first_install_time = setDateFormat(currentPackage.firstInstallTime);
                String last_update_time = setDateFormat(currentPackage.lastUpdateTime);
                // versionCode widened to double, e.g. 310 becomes 310.0, stored as the entry's new
                // version.
                double new_version = currentPackage.versionCode;

                res.add(new AppList(appName, appIcon, packageName, versionName, first_install_time, last_update_time, currentPackage, new_version));
            }
        }
        return res;
    }

    @SuppressLint("SimpleDateFormat")
    public static String setDateFormat(long time) {
        // Fresh formatter each call, using the default locale and time zone, giving a two-digit
        // day, month and four-digit year, then 24-hour hour and minute.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(time));
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default super.onBackPressed already finishes the activity, so this call repeats it;
        // showAd then runs on a finishing activity and loads an interstitial that is shown only if
        // its load completes.
        finish();
        showAd();

    }

    class DelayedRunnable implements Runnable {
        final InstallApp activity;

        DelayedRunnable(InstallApp activity) {
            this.activity = activity;
        }

        /**
         * Has no statements, so the post from onResume does nothing when it fires.
         */
        public void run() {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules another post, and earlier posts are not removed first.
        handler.postDelayed(delayedRunnable, 4000);

    }

    public void showAd(){
        // A new InterstitialAd is built on every call, replacing any earlier one held in
        // mInterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inti1));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }
    private void showInterstitial() {
        // Guards show so it runs only when the ad reports loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


}
