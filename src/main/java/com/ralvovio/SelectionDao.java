package com.ralvovio;

import java.util.List;
import java.util.UUID;

import kotlin.coroutines.Continuation;

/** Access to the proxy selections of the Clash service's profiles (table selections). */
public interface SelectionDao {
    Object getByUuid(UUID uuid, Continuation continuation);

    void insert(SelectRequest selection);

    void delete(UUID uuid, String proxy);

    Object deleteAll(UUID uuid, List proxies, Continuation continuation);
}
