/*
 * Returns the context's directory that is excluded from automatic backup.
 */
package com.ralvovio;

import android.content.Context;

import java.io.File;

public abstract class Storage {
    public static File noBackupDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
