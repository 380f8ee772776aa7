/*
 * Wraps each element of a list in a ParcelImpl so the list can be passed as Parcelables.
 */
package com.ralvovio;

import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

import java.util.ArrayList;
import java.util.List;

/** Wraps versioned parcelables into Parcelables. */
public final class ParcelableConverter {
    private ParcelableConverter() {
    }

    public static ArrayList<Parcelable> toArrayList(List list) {
        ArrayList<Parcelable> result = new ArrayList<>(list.size());
        for (Object item : list) {
            // Every element must be a VersionedParcelable; any other element throws
            // ClassCastException here.
            result.add(new ParcelImpl((VersionedParcelable) item));
        }
        return result;
    }
}
