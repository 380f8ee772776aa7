package com.github.kr328.clash.service.model;

import java.util.UUID;

/**
 * Stand-in for the Clash service's profile model.
 */
public final class Profile {

    /** Profile type. */
    public enum Type {
        /**
         * Only File is defined here; the Clash service's Profile.Type also has Url and External.
         */
        File
    }

    private final UUID uuid;
    private final String name;
    private final Type type;
    private final String source;

    public Profile(UUID uuid, String name, Type type, String source) {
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

    public Type getType() {
        return type;
    }

    public String getSource() {
        return source;
    }
}
