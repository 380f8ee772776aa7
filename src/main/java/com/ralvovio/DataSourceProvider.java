/*
 * Adapts a DataSource.Factory to IndexedFactory: createForIndex ignores its index and returns
 * whatever the factory's createDataSource yields.
 */
package com.ralvovio;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DataSourceProvider implements IndexedFactory {
    private final DataSource.Factory factory;

    public DataSourceProvider(DataSource.Factory factory) {
        this.factory = factory;
    }

    @Override // com.ralvovio.IndexedFactory
    public DataSource createForIndex(int index) {
        return this.factory.createDataSource();
    }
}
