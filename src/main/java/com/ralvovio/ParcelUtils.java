package com.ralvovio;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public abstract class ParcelUtils {

  public static ParcelableItem fromParcelable(Parcelable parcelable) {
    if (!(parcelable instanceof ParcelImpl)) {
      throw new IllegalArgumentException("Invalid parcel");
    }
    return ((ParcelImpl) parcelable).getVersionedParcel();
  }

  /** Reads the item wrapped in the bundle stored under {@code key}; returns null when it is missing or unreadable. */
  public static ParcelableItem fromBundle(Bundle bundle, String key) {
    try {
      Bundle inner = bundle.getParcelable(key);
      if (inner == null) {
        return null;
      }
      inner.setClassLoader(ParcelUtils.class.getClassLoader());
      return fromParcelable(inner.getParcelable("a"));
    } catch (RuntimeException ignore) {
      return null;
    }
  }
}
