package com.selleria.softwareupdate;

public class Glob {
    /**
     * InstalledApkInfoActivity compares this against install and system to choose its source.
     */
    public static String main = "Main";
    public static String install = "Install";
    public static String system = "System";
    public static String app_name = "Software Update";
    // This variable is used for your
    // application name.
}
