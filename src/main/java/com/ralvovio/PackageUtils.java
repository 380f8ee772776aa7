/*
 * Reads the running app's own signing certificate from the package manager and returns it as a
 * character string. It picks the query API by platform level, and any missing data ends in an
 * empty string.
 */
package com.ralvovio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

/**
 * Facts about the installed app package.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** The app's first signing certificate as hex chars; "" when the package has none. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            // From API 28 signingInfo replaces the deprecated signatures field; signingInfo can be
            // null, and that also ends in the empty result below.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo != null ? info.signingInfo.getApkContentsSigners() : null;
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            // Only the first signer is used; a null or empty array gives an empty string.
            return signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the package name also gives an empty string, so callers need not
            // handle this checked exception.
            return "";
        }
    }
}
