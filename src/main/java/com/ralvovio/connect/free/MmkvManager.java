/*
 * Keeps the free servers in a LinkedHashMap from id to ServerConfig. The map is loaded lazily from
 * a PreferenceStore on first use and written back whole as JSON after each change. Every public
 * method is synchronized, so the lazy load and each save run under the instance lock. Insertion
 * order is kept, so ids come back in import order.
 */
package com.ralvovio.connect.free;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvovio.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Store of the imported free servers, kept as one JSON map (id -> server) in the app's
 * preferences ("_free_servers") and cached in memory.
 */
public final class MmkvManager {
    public static final MmkvManager INSTANCE = new MmkvManager();

    private static final String KEY_SERVERS = "servers";
    /**
     * The TypeToken keeps the generic types so Gson rebuilds a LinkedHashMap of ServerConfig.
     */
    private static final Type SERVERS_TYPE = new TypeToken<LinkedHashMap<String, ServerConfig>>() {
    }.getType();

    private final Gson gson = new Gson();
    private PreferenceStore store;
    private LinkedHashMap<String, ServerConfig> servers;

    private MmkvManager() {
    }

    public synchronized void clearServers() {
        servers().clear();
        save();
    }

    /** Ids of the stored servers in import order. */
    public synchronized List<String> decodeServerList() {
        // Returns a copy, so callers can iterate it while the stored map changes.
        return new ArrayList<>(servers().keySet());
    }

    public synchronized ServerConfig decodeServerConfig(String guid) {
        return servers().get(guid);
    }

    public synchronized void encodeServerConfig(String guid, ServerConfig config) {
        servers().put(guid, config);
        save();
    }

    private Map<String, ServerConfig> servers() {
        if (servers == null) {
            String json = store().getString(KEY_SERVERS, null);
            LinkedHashMap<String, ServerConfig> loaded = null;
            if (json != null && !json.isEmpty()) {
                try {
                    loaded = gson.fromJson(json, SERVERS_TYPE);
                } catch (RuntimeException e) {
                    // Unreadable JSON falls back to an empty map, and the next save overwrites the
                    // stored text.
                    loaded = null;
                }
            }
            servers = loaded != null ? loaded : new LinkedHashMap<String, ServerConfig>();
        }
        return servers;
    }

    private void save() {
        // Serialises the entire map on every change, not just the changed entry.
        store().putString(KEY_SERVERS, gson.toJson(servers, SERVERS_TYPE));
    }

    private PreferenceStore store() {
        if (store == null) {
            store = new PreferenceStore("_free_servers");
        }
        return store;
    }
}
