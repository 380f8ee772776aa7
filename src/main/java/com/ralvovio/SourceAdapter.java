package com.ralvovio;

import okio.ForwardingSource;
import okio.Source;

/**
 * Declares no members of its own; it only hands the source to ForwardingSource.
 */
class SourceAdapter extends ForwardingSource {
    public SourceAdapter(Source source) {
        super(source);
    }
}
