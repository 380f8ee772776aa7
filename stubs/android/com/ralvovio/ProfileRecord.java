package com.ralvovio;

import com.github.kr328.clash.service.model.Profile;

import java.util.UUID;

/**
 * Stand-in for the Clash service's imported-profile row (CMFA service.data.Imported). It keeps
 * what the stand-in service reads; the interval, traffic, expiry and creation values are dropped.
 */
public final class ProfileRecord {
    private final UUID uuid;
    private final String name;
    private final Profile.Type type;
    private final String source;

    public ProfileRecord(UUID uuid, String name, Profile.Type type, String source, long interval,
                         long upload, long download, long total, long expire, long createdAt) {
        this.uuid = uuid;
        this.name = name;
        this.type = type;
        this.source = source;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public Profile.Type getType() {
        return type;
    }

    public String getSource() {
        return source;
    }
}
