package com.ralvovio;

import java.io.File;

public abstract class FileUtils {
    /**
     * Symlinks and "."/".." are resolved before the absolute path is taken. I/O failures pass
     * through unchecked.
     */
    public static final FilePath openCanonicalFile(File file) {
        try {
            return FilePaths.of(file.getCanonicalFile().getAbsolutePath());
        } catch (Throwable thrown) {
            // rethrow never returns, and the throw tells the compiler this branch ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
