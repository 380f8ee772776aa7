/*
 * Per-name item source that tests emptiness and copies items into a collection.
 */
package com.ralvovio;

import java.util.Collection;

public interface ItemCollector<T> extends ItemProvider {

    boolean isEmpty(QualifiedName fqName);

    void addAllTo(QualifiedName fqName, Collection<T> destination);
}
