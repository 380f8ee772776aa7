package com.github.kr328.clash.service.data;

import com.ralvovio.ProfileRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Clash service's imported-profile table, kept in memory.
 */
public final class ImportedDao {
    private final Map<UUID, ProfileRecord> records = new LinkedHashMap<>();

    public synchronized List<UUID> queryUuids() {
        return new ArrayList<>(records.keySet());
    }

    public synchronized void deleteProfile(UUID uuid) {
        records.remove(uuid);
    }

    public synchronized boolean containsProfile(UUID uuid) {
        return records.containsKey(uuid);
    }

    public synchronized void insertProfile(ProfileRecord record) {
        records.put(record.getUuid(), record);
    }

    public synchronized ProfileRecord queryByUuid(UUID uuid) {
        return records.get(uuid);
    }
}
