package com.ralvovio;

import androidx.versionedparcelable.VersionedParcelable;

/** A versioned parcelable item. */
public interface ParcelableItem extends VersionedParcelable {
}
