package com.ralvovio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A subscription to fetch: its type (9 the user's Clash subscription, 10 + lt a loginless free
 * one), its URL, mirror URLs on other hosts and the origins it may be fetched from.
 */
public final class Subscription {
    private final int type;
    private final String url;
    private final List<String> backupUrls;
    private Set<String> hosts = Collections.emptySet();

    private Subscription(int type, String url, List<String> backupUrls) {
        this.type = type;
        this.url = url;
        this.backupUrls = backupUrls;
    }

    public static Subscription create(int type, String url, List<String> backupUrls) {
        List<String> backups = new ArrayList<>();
        if (backupUrls != null) {
            for (String backup : backupUrls) {
                if (backup != null && !backup.isEmpty()) {
                    backups.add(backup);
                }
            }
        }
        return new Subscription(type, url, backups);
    }

    public static Subscription createFromUrl(int type, String url) {
        return create(type, url, null);
    }

    /** An empty spare URL means there is none. */
    public static Subscription createWithSpareUrl(int type, String url, String spareUrl) {
        return create(type, url, Collections.singletonList(spareUrl));
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    /** Origins (scheme://host:port) the subscription may be fetched from. */
    public Set<String> getHosts() {
        return hosts;
    }

    public void setTrustedOrigins(Set<String> origins) {
        this.hosts = origins == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(origins));
    }
}
