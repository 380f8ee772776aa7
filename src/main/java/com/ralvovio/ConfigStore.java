package com.ralvovio;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.ralvovio.presentation.bean.Qrcode;
import com.ralvovio.presentation.bean.Version;
import com.ralvovio.presentation.remote.RemoteConfigRepository;

/**
 * Application-scoped settings: ratings, version tracking, theme, notices.
 */
public class ConfigStore extends PreferenceStore {

    private static volatile ConfigStore instance;

    /* one-shot theme-change flag */
    private boolean themeChanged = false;

    public ConfigStore() {
        super("config");
    }

    /**
     * The shared instance is created on the first call.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public void markRated() {
        putBoolean("rated", true);
    }

    public void incrementConnectedTime() {
        // Counting starts from 0 when nothing is stored.
        putInt("connected_time", getInt("connected_time", 0) + 1);
    }

    public void saveLastNotice(String noticeTag) {
        putString("_last_notice", noticeTag);
        // The time is stored with the tag so the once-per-day notice policy can compare it with
        // today.
        putLong("_last_notice_time", System.currentTimeMillis());
    }

    public int getDayNightMode() {
        // Defaults to 1, AppCompatDelegate.MODE_NIGHT_NO, when never set.
        return getInt("item_day_night_", AppCompatDelegate.MODE_NIGHT_NO);
    }

    public int getIgnoredVersionCode() {
        return getInt("ignoredVersionCode", 0);
    }

    /**
     * The newer version, when the feed's version code is strictly greater than the
     * installed one; null otherwise.
     */
    public Version getNewerVersion() {
        Version lastVersion = getLastVersion();
        // An equal code is not newer: stored 42 with installed 42 gives null.
        if (lastVersion != null && lastVersion.getCode() > AppVersion.getCode()) {
            return lastVersion;
        }
        return null;
    }

    public Version getLastVersion() {
        // When nothing is stored, an empty JSON object is parsed instead.
        return (Version) JsonUtils.fromJson(getString("lastVersion", "{}"), Version.class);
    }

    public Qrcode getQrcodeInfo() {
        Version lastVersion = getLastVersion();
        Qrcode qrcode = new Qrcode();

        // No stored version: empty content. No QR URL: the download URL or empty, generable.
        // Otherwise the QR URL as given, not generable.
        if (lastVersion == null) {
            qrcode.setContent("");
            qrcode.setGenerable(true);
        } else if (TextUtils.isEmpty(lastVersion.getQrCodeUrl())) {
            qrcode.setContent(TextUtils.isEmpty(lastVersion.getUrl()) ? "" : lastVersion.getUrl());
            qrcode.setGenerable(true);
        } else {
            qrcode.setContent(lastVersion.getQrCodeUrl());
            qrcode.setGenerable(false);
        }

        return qrcode;
    }

    public void setIgnoredVersionCode(int versionCode) {
        putInt("ignoredVersionCode", versionCode);
    }

    public boolean hasNewVersion() {
        return getNewerVersion() != null;
    }

    /**
     * Consume the one-shot theme-change flag; true on the first call after a theme apply.
     */
    public boolean consumeThemeChanged() {
        // Read and cleared in one call; the flag lives only in memory and is false again after a
        // restart.
        boolean changed = themeChanged;
        themeChanged = false;
        return changed;
    }

    /**
     * Whether a remote notice should be shown given the configured policy.
     */
    public boolean shouldShowNotice(String noticeTag) {
        // Policy 3 shows each distinct tag once, 2 once per calendar day, 1 always, any other
        // value never.
        switch (RemoteConfigRepository.INSTANCE.getNotice()) {
            case 3:
                return !getString("_last_notice", "-1").equals(noticeTag);
            case 2:
                return !TimeUtils.isToday(getLong("_last_notice_time", 0L));
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * Persist the version. A download URL on the default host is rewritten to the
     * currently configured host before it is serialized.
     */
    public void saveLastVersion(Version version) {
        // Rewriting is skipped when EmailValidator.isValid accepts the URL.
        if (!EmailValidator.isValid(version.getUrl())) {
            String url = version.getUrl();
            String publicHost = "https://update.mirror.example";
            if (url.startsWith(publicHost)) {
                RemoteConfigRepository repository = RemoteConfigRepository.INSTANCE;
                // No rewrite when the cached host already equals the default; replace swaps every
                // occurrence of the host string.
                if (!publicHost.equals(repository.getCachedHost())) {
                    version.setUrl(url.replace(publicHost, repository.getCachedHost()));
                }
            }
        }
        putString("lastVersion", JsonUtils.toJson(version));
    }

    /**
     * Swap in the current version code and return the previously stored one.
     */
    public int swapVersionCode() {
        // Returns 0 on the first run; stored 41 with installed 42 returns 41 and stores 42.
        int previousCode = getInt("___version", 0);
        putInt("___version", AppVersion.getCode());
        return previousCode;
    }

    public void setDayNightMode(int mode) {
        // Set before the mode is applied, so the next consumeThemeChanged reports it.
        themeChanged = true;
        putInt("item_day_night_", mode);
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public void markVersionNotified() {
        putLong("lastVersionNotify", System.currentTimeMillis());
    }

    /**
     * Whether a new-version notification is due: not more than once per calendar day.
     */
    public boolean shouldNotifyVersion() {
        // A missing timestamp reads as 0, so the first notification is always due.
        return !TimeUtils.isToday(getLong("lastVersionNotify", 0L));
    }

    /**
     * Whether to show the update prompt dialog:
     *  - false when no newer version is available;
     *  - true when the newer version forces upload;
     *  - false when the newer version code was explicitly ignored;
     *  - otherwise shown at most once per calendar day.
     */
    public boolean shouldPromptUpdate() {
        if (!hasNewVersion()) {
            return false;
        }
        // Non-null here, since hasNewVersion just found a newer version.
        Version newVersion = getNewerVersion();
        if (newVersion.isForceUpload()) {
            return true;
        }
        // Ignoring blocks only that exact code; a higher code prompts again.
        if (newVersion.getCode() == getIgnoredVersionCode()) {
            return false;
        }
        // The day is counted from markVersionNotified; until that is called this stays true.
        return shouldNotifyVersion();
    }
}
