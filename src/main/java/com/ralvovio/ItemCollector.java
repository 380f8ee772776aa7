package com.ralvovio;

import java.util.Collection;

public interface ItemCollector<T> extends ItemProvider {

    boolean contains(ItemKey item);

    /**
     * Writes into the caller-supplied collection instead of returning a new one.
     */
    void addAllTo(ItemKey items, Collection<T> destination);
}
