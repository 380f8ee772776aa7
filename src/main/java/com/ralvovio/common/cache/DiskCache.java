/*
 * Reads and removes JSON values in a DiskLruCache, which openCache opens on first use or reopens
 * after it was closed. A read goes from getWithExpiry to readCacheString to readCacheStream. That
 * last step checks the entry's leading timestamp against a CacheExpiry and deletes the entry once
 * it is too old. The rest of the entry comes back as a stream, which is joined line by line and
 * parsed with JsonUtils. Keys pass through KeyEncoder only when encrypted is true; it starts
 * false, and nothing in this class sets it.
 */
package com.ralvovio.common.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ralvovio.AppContext;
import com.ralvovio.AppVersion;
import com.jakewharton.disklrucache.DiskLruCache;
import com.ralvovio.JsonUtils;
import com.ralvovio.KeyEncoder;
import com.ralvovio.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Stores JSON values in a DiskLruCache under cachePath, one value per entry, up to 30 MiB. Public
 * methods synchronize on this instance.
 */
public class DiskCache
{
    /**
     * May be null or closed; the next access through getCache reopens it.
     */
    private DiskLruCache cache;
    private String cachePath;
    private int version;
    private boolean encrypted = false;

    public DiskCache(Context context) {
        this(AppContext.of(context).getCachePath());
    }

    public DiskCache(String cachePath) {
        this(cachePath, AppVersion.getVersionCode());
    }
    /**
     * The other constructors pass the app version code as version; it goes to DiskLruCache.open.
     */
    public DiskCache(String cachePath, int version) {
        this.cachePath = cachePath;
        this.version = version;
    }

    private String encodeKey(String key) {
        return encrypted ? KeyEncoder.encode(key) : key;
    }

    /**
     * openCache always returns true, so this returns the field as it is; that is still null if the
     * first DiskLruCache.open failed.
     */
    private DiskLruCache getCache() {
        if (openCache())
            return cache;
        return null;
    }
    private synchronized InputStream readCacheStream(String key, CacheExpiry expiry) {
        DiskLruCache cache = getCache();
        if (cache == null) return null;

        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = cache.get(encodeKey(key));
            if (snapshot == null) return null;

            // Value index 0, because the cache is opened with one value per entry.
            DataInputStream stream = new DataInputStream(snapshot.getInputStream(0));

            // Each entry starts with the time it was written
            if (expiry.isExpired(stream.readLong())) {
                // An expired entry is closed, deleted and reported as a miss, so the next read of
                // the key is a plain miss.
                snapshot.close();
                remove(key);
                return null;
            }
            // The snapshot is left open; the caller closes the returned stream when it has
            // finished reading.
            return stream;
        } catch (IOException e) {
            e.printStackTrace();
            if (snapshot != null) snapshot.close();
        }
        return null;
    }

    private synchronized String readCacheString(String key, CacheExpiry expiry) {
        InputStream inputStream = readCacheStream(key, expiry);
        if (inputStream == null) return null;

        StringBuilder sb = new StringBuilder();

        // Line terminators are dropped when the lines are joined into one string.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    public enum CacheExpiry {
        /**
         * The -1 duration is never used, because isExpired tests for Never before adding the
         * duration.
         */
        Never(-1),
        TenMinute(10L * 60 * 1000),
        Hour(60L * 60 * 1000),
        Day(24 * 60L * 60 * 1000),
        Week(7 * 24 * 60 * 60 * 1000L),
        /**
         * 30 days is 2,592,000,000 ms, beyond int range; the trailing L turns the last
         * multiplication into long arithmetic.
         */
        Month(30 * 24 * 60 * 60 * 1000L);

        long durationMillis;

        CacheExpiry(long durationMillis) {
            this.durationMillis = durationMillis;
        }

        public long getDurationMillis() {
            return durationMillis;
        }
        public boolean isExpired(long timestamp) {
            // Example: an entry written at 1,000,000 with TenMinute (600,000 ms) is expired once
            // the current time passes 1,600,000, because the sum minus the current time then
            // becomes negative.
            return this != Never && timestamp + getDurationMillis() - System.currentTimeMillis() < 0;
        }
    }

    private synchronized boolean openCache() {  // 初始化或重新打开缓存
        if (cache == null || cache.isClosed()) {
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs())
                    Logger.info("cachePath not exist, create success!!! \n" + cachePath);
            }
            try {
                // One value per entry and a 30 MiB limit (31,457,280 bytes); a different version
                // makes DiskLruCache discard the existing entries.
                cache = DiskLruCache.open(cacheDir, version, 1, 30 * 1024 * 1024);
                Logger.info("DiskCacheProxy open success!!!  version is " + version);
            } catch (IOException e) {
                e.printStackTrace();
                // close does nothing when the field is null or already closed, so a failed open
                // leaves the field as it was.
                close();
            }
        }
        return true;
    }

    public synchronized void close() {
        DiskLruCache cache = this.cache;
        if (cache == null || cache.isClosed()) return;
        try {
            cache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized Object get(String key, Class valueClass) {
        // Never skips the age check, so any stored entry is returned regardless of when it was
        // written.
        return getWithExpiry(key, valueClass, CacheExpiry.Never);
    }

    public synchronized Object getWithExpiry(String key, Class valueClass, CacheExpiry expiry) {
        String str = readCacheString(encodeKey(key), expiry);
        // A missing, expired, unreadable or empty entry all come back as null.
        if (TextUtils.isEmpty(str)) return null;
        Logger.info(str);
        return JsonUtils.fromJson(str, valueClass);
    }

    public synchronized boolean remove(String key) {
        DiskLruCache cache = getCache();
        if (cache == null) return false;
        try {
            // DiskLruCache.remove returns false when there is no entry for the key.
            return cache.remove(encodeKey(key));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
