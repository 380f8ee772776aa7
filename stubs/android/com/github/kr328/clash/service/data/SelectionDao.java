package com.github.kr328.clash.service.data;

import com.ralvovio.SelectRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Clash service's selection table (profile, group) -> selected proxy, kept in
 * memory. The stand-in core reads the selection of a group from here.
 */
public final class SelectionDao {
    private final Map<String, String> selections = new HashMap<>();

    private static String key(UUID uuid, String group) {
        return uuid + "/" + group;
    }

    public synchronized void setSelected(SelectRequest request) {
        selections.put(key(request.getUuid(), request.getGroup()), request.getName());
    }

    public synchronized void removeSelected(UUID uuid, String group) {
        selections.remove(key(uuid, group));
    }

    /** The proxy selected in a group of a profile, or null. */
    public synchronized String querySelected(UUID uuid, String group) {
        return selections.get(key(uuid, group));
    }
}
