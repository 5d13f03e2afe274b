/*
 * Robolectric tests that drive the app's screens end to end against a faked package manager.
 * install registers packages, openList clicks a launcher button and builds the list activity from
 * the intent that click produced, rows reads each row through the list's adapter, and tap clicks a
 * row and builds the details screen from the resulting intent. openList goes through the launcher
 * button, so its setting of Glob.main happens before the list and details screens are built.
 */
package com.selleria.softwareupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateTest {
    /**
     * Packages installed through this shadow are what the application's package manager reports to
     * the screens under test.
     */
    private final ShadowPackageManager packages =
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    /**
     * flags decides which list a package belongs in: 0 for a user app, ApplicationInfo.FLAG_SYSTEM
     * for a system one; the fixed target SDK of 33 is what the details test expects to see.
     */
    private void install(String packageName, String label, String version, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.targetSdkVersion = 33;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        packages.installPackage(info);
    }

    /** Clicks a launcher button and sets up the list that the click started. */
    private Activity openList(int button, Class<? extends Activity> list) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // Pops the intent the click recorded; the assertion checks that the button leads to the
        // expected list class before that intent is used to build it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(list.getName(), started.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its list is filled before
        // the caller reads it.
        return Robolectric.buildActivity(list, started).setup().get();
    }

    /** Each row as "label package", as the list shows it. */
    private List<String> rows(Activity list) {
        ListView listView = list.findViewById(R.id.installed_app_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // A null row makes the adapter build a fresh view for each position, giving for
            // example "Alpha com.example.alpha" for the package installed with label Alpha.
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(text(row.findViewById(R.id.row_name)) + " " + text(row.findViewById(R.id.row_package)));
        }
        return rows;
    }

    /** Taps the row of packageName and sets up the details screen that the tap started. */
    private InstalledApkInfoActivity tap(Activity list, String packageName) {
        ListView listView = list.findViewById(R.id.installed_app_list);
        ListAdapter adapter = listView.getAdapter();
        // Finds the row by package name, so the test doesn't depend on the order the list puts
        // apps in; the id passed is the position.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((AppList) adapter.getItem(i)).getStrPackageName().equals(packageName)) {
                listView.performItemClick(null, i, i);
            }
        }
        // The intent that the row click started is the one the details screen is built from.
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(InstalledApkInfoActivity.class, started).setup().get();
    }

    /**
     * Throws ClassCastException if the view isn't a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void installedAppsListsUserPackagesOnly() {
        install("com.example.alpha", "Alpha", "1.0", 0);
        install("com.example.core", "Core", "9.0", ApplicationInfo.FLAG_SYSTEM);

        // Rows are compared as whole "label package" strings, and rows.toString() is the failure
        // message, so a miss shows every row.
        List<String> rows = rows(openList(R.id.install_btn, InstallApp.class));

        assertTrue(rows.toString(), rows.contains("Alpha com.example.alpha"));
        assertFalse(rows.toString(), rows.contains("Core com.example.core"));
    }

    @Test
    public void detailsShowTheTappedInstalledApp() throws Exception {
        install("com.example.alpha", "Alpha", "1.0", 0);
        install("com.example.beta", "Beta", "2.5", 0);

        InstalledApkInfoActivity details = tap(openList(R.id.install_btn, InstallApp.class), "com.example.beta");

        // The expected path is read back from the package manager rather than rebuilt from
        // install's string, so the check uses the path it reports.
        String sourceDir = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.beta", 0).applicationInfo.sourceDir;
        assertEquals("Beta", text(details.findViewById(R.id.appname_tv)));
        // The details screen writes "Version:" with no space, unlike the row's "Version: ".
        assertEquals("Version:2.5", text(details.findViewById(R.id.version_tv)));
        assertEquals("Target Sdk Version: 33", text(details.findViewById(R.id.targetsdk_tv)));
        assertEquals("Path: " + sourceDir, text(details.findViewById(R.id.path_tv)));
    }

    @Test
    public void systemAppsListSystemPackagesAndShowTheirOwnVersion() {
        install("com.example.alpha", "Alpha", "1.0", 0);
        install("com.example.core", "Core", "7.1", ApplicationInfo.FLAG_SYSTEM);

        // The system button sets Glob.main to the system list, so tapping Core must show its own
        // version 7.1.
        Activity list = openList(R.id.system_btn, Availableupdate.class);
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("Core com.example.core"));
        assertFalse(rows.toString(), rows.contains("Alpha com.example.alpha"));

        InstalledApkInfoActivity details = tap(list, "com.example.core");
        assertEquals("Core", text(details.findViewById(R.id.appname_tv)));
        assertEquals("Version:7.1", text(details.findViewById(R.id.version_tv)));
    }

    @Test
    public void openStartsTheLaunchIntentOrNothing() {
        install("com.example.alpha", "Alpha", "1.0", 0);
        install("com.example.beta", "Beta", "2.5", 0);
        // Only alpha gets a launcher activity registered, so opening it starts
        // com.example.alpha.Main, while beta, with none, must start nothing and leave its details
        // screen open.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.alpha";
        launcher.activityInfo.name = "com.example.alpha.Main";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.alpha"), launcher);

        InstalledApkInfoActivity details = tap(openList(R.id.install_btn, InstallApp.class), "com.example.alpha");
        details.findViewById(R.id.open_rel).performClick();
        assertEquals("com.example.alpha.Main",
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        details = tap(openList(R.id.install_btn, InstallApp.class), "com.example.beta");
        details.findViewById(R.id.open_rel).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }

    @Test
    public void updateOpensTheMarketPageOrElseTheHttpStorePage() {
        install("com.example.alpha", "Alpha", "1.0", 0);
        InstalledApkInfoActivity details = tap(openList(R.id.install_btn, InstallApp.class), "com.example.alpha");

        details.findViewById(R.id.update_rel).performClick();
        Intent market = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.alpha"), market.getData());

        Uri http = Uri.parse("http://play.google.com/store/apps/details?id=com.example.alpha");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, http), browser);
        // From here an intent that resolves to no activity throws ActivityNotFoundException; only
        // the http URI has a handler, so the second click passes only if it falls back to the http
        // store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        details.findViewById(R.id.update_rel).performClick();
        // The first started intent was already popped above, so this reads the one from the second
        // click.
        assertEquals(http, shadowOf(details).getNextStartedActivity().getData());
    }

    @Test
    public void backClosesEachScreen() {
        install("com.example.alpha", "Alpha", "1.0", 0);
        // ivBack is clicked on both lists, then back presses are checked on the details screen and
        // on the list beneath it.
        Activity installed = openList(R.id.install_btn, InstallApp.class);
        installed.findViewById(R.id.ivBack).performClick();
        assertTrue(installed.isFinishing());

        Activity system = openList(R.id.system_btn, Availableupdate.class);
        system.findViewById(R.id.ivBack).performClick();
        assertTrue(system.isFinishing());

        installed = openList(R.id.install_btn, InstallApp.class);
        InstalledApkInfoActivity details = tap(installed, "com.example.alpha");
        details.onBackPressed();
        assertTrue(details.isFinishing());
        installed.onBackPressed();
        assertTrue(installed.isFinishing());
    }
}
