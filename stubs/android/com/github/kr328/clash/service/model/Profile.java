package com.github.kr328.clash.service.model;

import java.util.UUID;

/**
 * Stand-in for the Clash service's profile model.
 */
public final class Profile {

    /** Profile type. */
    public enum OooO0OO {
        File
    }

    private final UUID uuid;
    private final String name;
    private final OooO0OO type;
    private final String source;

    public Profile(UUID uuid, String name, OooO0OO type, String source) {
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

    public OooO0OO getType() {
        return type;
    }

    public String getSource() {
        return source;
    }
}
