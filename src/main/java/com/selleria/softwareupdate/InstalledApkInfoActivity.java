/*
 * Shows details for the package picked on one of the list screens and offers to open it or view it
 * in the Play Store. onCreate copies the hand-off values from the static fields of InstallApp or
 * Availableupdate, choosing between them by Glob.main. bind then fills the icon, name and version
 * views, and setValues adds the target SDK, APK path and the two click listeners. Pressing back
 * finishes the screen and requests an interstitial ad.
 */
package com.selleria.softwareupdate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class InstalledApkInfoActivity extends Activity {
    String appName, packageName, versionData;
    TextView versionView, targetSdkView, pathView, appNameView;
    ImageView iconView;
    RelativeLayout openLayout, updateLayout;
    PackageInfo packageInfo;
    Drawable icon;
    Double newVersion;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_apk_info);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Glob.main is compared to the Install and System tags; if it matches neither, these
        // fields keep their null defaults.
        if(Glob.main.equals(Glob.install)) {
            packageName = InstallApp.packageData;
            packageInfo = InstallApp.packageInfo;
            newVersion = InstallApp.newVersion;
            icon = InstallApp.app_icon;
            appName = InstallApp.Appname;
            versionData = InstallApp.versiondata;
        } else  if(Glob.main.equals(Glob.system)){
            packageInfo = Availableupdate.packageInfo;
            packageName = Availableupdate.packageData;
            newVersion = Availableupdate.newVersion;
            icon = Availableupdate.app_icon;
            appName = Availableupdate.Appname;
            versionData = Availableupdate.versiondata;
        }


        // bind must follow the copy above since it reads icon, appName and versionData, and
        // setValues must follow bind since it writes to views that bind looks up.
        bind();
        setValues();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    private void bind() {
        iconView = findViewById(R.id.icon_iv);
        iconView.setImageDrawable(icon);
        appNameView = findViewById(R.id.appname_tv);
        appNameView.setText(appName);
        versionView = findViewById(R.id.version_tv);
        // The version text comes from the same source as the fields set above.
        versionView.setText("Version:" + versionData);
        targetSdkView = findViewById(R.id.targetsdk_tv);
        pathView = findViewById(R.id.path_tv);
        openLayout = findViewById(R.id.open_rel);
        updateLayout = findViewById(R.id.update_rel);
    }

    @SuppressLint("NewApi")
    private void setValues() {

        // Both lines read packageInfo.applicationInfo, so they rely on the PackageInfo copied in
        // onCreate.
        targetSdkView.setText("Target Sdk Version: " +
                Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        pathView.setText("Path: " + packageInfo.applicationInfo.sourceDir);

        openLayout.setOnClickListener(new LaunchClickListener(this));
        updateLayout.setOnClickListener(new MarketClickListener(this));
    }

    class LaunchClickListener implements View.OnClickListener {
        final InstalledApkInfoActivity activity;

        LaunchClickListener(InstalledApkInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            try {
                // Any exception from the launch-intent lookup or the launch itself is caught and
                // printed, leaving this screen open.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.packageName);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class MarketClickListener implements View.OnClickListener {
        final InstalledApkInfoActivity activity;

        MarketClickListener(InstalledApkInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + activity.packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id=" + activity.packageName)));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Default back handling finishes the activity; showAd then starts loading an interstitial,
        // which is shown only from its loaded callback.
        super.onBackPressed();
        finish();
        showAd();

    }
    public void showAd(){
        mInterstitialAd = new InterstitialAd(this);
        // Uses the inti2 ad unit string, while InstallApp uses inti1.
        mInterstitialAd.setAdUnitId(getString(R.string.inti2));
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
        // show runs only after isLoaded confirms the ad is ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
