package com.ralvovio;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Ids under which the servers of a subscription are stored.
 */
public final class SubscriptionIds {
    private SubscriptionIds() {
    }

    /** The same URL always gives the same id. */
    public static String fromUrl(String url) {
        return UUID.nameUUIDFromBytes((url == null ? "" : url).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
