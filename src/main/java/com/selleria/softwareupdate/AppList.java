/*
 * Holds one installed package's display data for the list screens: label, icon, package name,
 * version name, formatted install and update times, the PackageInfo it came from, and the version
 * code stored as a double. The scanning activities build one instance per package. When a row is
 * tapped, its getters are read field by field to fill the static hand-off values that the details
 * screen uses.
 */
package com.selleria.softwareupdate;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

public class AppList {
    private String name;
    Drawable icon;
    private String strPackageName;
    private String strCurrentVersion;
    public String install_time, last_update_time;
    PackageInfo packageInfo;
    public ApplicationInfo applicationInfo;
    /**
     * Boxed Double, but the constructor always assigns it from a primitive double, so the unboxing
     * in getNewVersion has a value for any object built here.
     */
    private Double NewVersion;
    public double getNewVersion() {
        return NewVersion;
    }
    public void setNewVersion(double Ver) {
        NewVersion = Ver;
    }
    public String getInstall_time() {
        return install_time;
    }

    public void setInstall_time(String install_time) {
        this.install_time = install_time;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    /**
     * applicationInfo is not among the arguments, so it stays null until setApplicationInfo is
     * called.
     */
    public AppList(String Name, Drawable Icon, String PackageName, String CurrentVersion, String install_time, String last_update_time, PackageInfo pkPackageInfo, double new_version) {
        name = Name;
        icon = Icon;
        strPackageName = PackageName;
        strCurrentVersion = CurrentVersion;
        this.install_time = install_time;
        this.last_update_time = last_update_time;
        packageInfo = pkPackageInfo;
        NewVersion = new_version;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }
    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getStrPackageName() {
        return strPackageName;
    }

    public void setStrPackageName(String strPackageName) {
        this.strPackageName = strPackageName;
    }

    public String getStrCurrentVersion() {
        return strCurrentVersion;
    }

    public void setStrCurrentVersion(String strCurrentVersion) {
        this.strCurrentVersion = strCurrentVersion;
    }
}
