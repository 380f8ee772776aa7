package com.ralvovio;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

/**
 * Supplies FLAC extractors; the URI overload adds nothing of its own and uses the shared default.
 */
public final class FlacExtractorFactory implements ExtractorProvider {

    @Override
    public final Extractor[] createExtractors() {
        return FlacExtractor.OooO0OO();
    }

    @Override
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        return ExtractorProviderDefaults.createExtractors(this, uri, map);
    }
}
