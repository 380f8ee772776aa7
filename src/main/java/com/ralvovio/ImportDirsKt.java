/*
 * Resolves three fixed subdirectories of the app's private files directory. It also finds the
 * newest modification time in a file tree. resolve only builds paths and creates nothing on disk.
 */
package com.ralvovio;

import android.content.Context;

import java.io.File;

import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class ImportDirsKt {
    public static final File getImportedDir(Context context) {
        return FilesKt.resolve(context.getFilesDir(), "imported");
    }

    public static final File getPendingDir(Context context) {
        return FilesKt.resolve(context.getFilesDir(), "pending");
    }

    public static final File getProcessingDir(Context context) {
        return FilesKt.resolve(context.getFilesDir(), "processing");
    }

    public static final Long lastModifiedOrNull(File file) {
        // Walks the tree top-down, including the root, and takes the largest File.lastModified.
        // The result is null only when the walk yields no files.
        return (Long) SequencesKt.maxOrNull((Sequence<Long>) SequencesKt.map(FilesKt.walk(file, FileWalkDirection.TOP_DOWN), walked -> getLastModified((File) walked)));
    }

    private static final long getLastModified(File file) {
        // File.lastModified gives 0 for a file that does not exist.
        return file.lastModified();
    }
}
