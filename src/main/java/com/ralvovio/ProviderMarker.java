package com.ralvovio;

/** Marks a provider type. */
public interface ProviderMarker {
}
