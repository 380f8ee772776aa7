/*
 * Stateless singleton factory that turns an element group into a result holding at most one entry.
 */
package com.ralvovio;

import kotlin.collections.CollectionsKt;


public final class DefaultFactory implements ResultFactory {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }

    @Override
    public FactoryResult create(ElementGroup group, FactoryKey key, FactoryContext context) {
        if (group.isEmpty()) {
            return FactoryResult.Companion.empty();
        }
        return FactoryResult.Companion.of(CollectionsKt.listOf(new ElementGroupEntry(group)));
    }
}
