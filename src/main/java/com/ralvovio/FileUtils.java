/*
 * Turns a File into a Path built from its canonical absolute path. Any failure, including the
 * checked IOException, propagates unchanged.
 */
package com.ralvovio;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class FileUtils {
    public static final Path openCanonicalFile(File file) {
        try {
            return Paths.get(file.getCanonicalFile().getAbsolutePath());
        } catch (Throwable thrown) {
            // rethrow always throws; its RuntimeException return type only lets this line compile
            // as a throw statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
