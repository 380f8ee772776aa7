package com.ralvovio.presentation.remote;

import com.ralvovio.AppContext;
import com.ralvovio.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;

/**
 * Keeps crash reports: each report is appended, with time and package, to crash.log in the app's
 * cache directory (kept below 256 KiB) and written to the log.
 */
public final class CrashReporter {

    public static final CrashReporter INSTANCE = new CrashReporter();

    private static final long MAX_SIZE = 256 * 1024;

    private CrashReporter() {
    }

    /** Emits true once the report is stored. */
    public Observable<Boolean> crash(String packageName, String stack) {
        return Observable.fromCallable(() -> {
            Logger.error("crash in " + packageName + ":\n" + stack);
            File file = new File(AppContext.getInstance().getContext().getCacheDir(), "crash.log");
            boolean append = file.length() < MAX_SIZE;
            try (Writer writer = new FileWriter(file, append)) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                writer.write(time + " " + packageName + "\n" + stack + "\n\n");
            } catch (IOException e) {
                Logger.error("crash report not stored", e);
                return false;
            }
            return true;
        });
    }
}
