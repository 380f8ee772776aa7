package com.ralvovio;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Creates a data source for the item at an index.
 */
public interface IndexedFactory {

    DataSource createForIndex(int index);
}
