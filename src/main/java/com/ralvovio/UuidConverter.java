package com.ralvovio;

import java.util.UUID;

/** Stores UUIDs as their text form; null stays null. */
public final class UuidConverter {
    public String uuidToString(UUID uuid) {
        return uuid != null ? uuid.toString() : null;
    }

    public UUID stringToUuid(String text) {
        return text != null ? UUID.fromString(text) : null;
    }
}
