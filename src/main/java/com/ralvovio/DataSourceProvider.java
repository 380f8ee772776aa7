package com.ralvovio;

public final class DataSourceProvider implements IndexedFactory {
    private final com.google.android.exoplayer2.upstream.OooO0OO.OooO00o factory;

    public DataSourceProvider(com.google.android.exoplayer2.upstream.OooO0OO.OooO00o factory) {
        this.factory = factory;
    }

    /**
     * The index is ignored; every call asks the same factory, whatever the index.
     */
    @Override // com.ralvovio.IndexedFactory
    public com.google.android.exoplayer2.upstream.OooO0OO createForIndex(int index) {
        return this.factory.OooO00o();
    }
}
