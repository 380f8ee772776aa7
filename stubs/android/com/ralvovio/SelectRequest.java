package com.ralvovio;

import java.util.UUID;

/**
 * Stand-in for the Clash service's selection row (CMFA service.data.Selection): in profile uuid,
 * group selects the proxy name.
 */
public final class SelectRequest {
    private final UUID uuid;
    private final String group;
    private final String name;

    public SelectRequest(UUID uuid, String group, String name) {
        this.uuid = uuid;
        this.group = group;
        this.name = name;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }
}
