/*
 * Works out the running Java major version from java.specification.version, falling back to 6 when
 * the property is missing or not a number.
 */
package com.ralvovio;

public final class JavaVersion {
    private JavaVersion() {
    }

    /** The running Java major version: "1.8" gives 8, "17" gives 17; 6 when it cannot be read. */
    public static int getMajorVersion() {
        String version = System.getProperty("java.specification.version");
        if (version == null) {
            return 6;
        }
        // Old-style versions drop their "1." prefix first, so "1.8" becomes "8".
        if (version.startsWith("1.")) {
            version = version.substring(2);
        }
        int dot = version.indexOf('.');
        try {
            return Integer.parseInt(dot < 0 ? version : version.substring(0, dot));
        } catch (NumberFormatException e) {
            return 6;
        }
    }
}
