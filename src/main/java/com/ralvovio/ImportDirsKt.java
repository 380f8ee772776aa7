package com.ralvovio;

import android.content.Context;

import java.io.File;

public abstract class ImportDirsKt {
    /**
     * The imported, pending and processing directories all sit directly under the app's internal
     * files directory.
     */
    public static final File getImportedDir(Context context) {
        return FileUtils.resolve(context.getFilesDir(), "imported");
    }

    public static final File getPendingDir(Context context) {
        return FileUtils.resolve(context.getFilesDir(), "pending");
    }

    public static final File getProcessingDir(Context context) {
        return FileUtils.resolve(context.getFilesDir(), "processing");
    }

    public static final Long lastModifiedOrNull(File file) {
        // Returns the latest lastModified among the walked files, or null if the walk yields
        // nothing. A missing file reports 0.
        return (Long) SequenceUtils.maxOrNull(SequenceUtils.map(FileUtils.walk(file, null, 1, null), walked -> getLastModified((File) walked)));
    }

    private static final long getLastModified(File file) {
        return file.lastModified();
    }
}
