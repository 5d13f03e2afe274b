/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.selleria.softwareupdate;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.selleria.softwareupdate.permission.C2D_MESSAGE";
    }
}
