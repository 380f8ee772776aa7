/*
 * Turns a list into bytes: it converts the list to an ArrayList, stores it in a Bundle under key c
 * and marshals a pooled Parcel holding that Bundle.
 */
package com.ralvovio;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableListSerializer {

    public byte[] serializeParcelables(List list) {
        ArrayList arrayList = ParcelableConverter.toArrayList(list);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", arrayList);
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeBundle(bundle);
        byte[] byteArrayMarshall = parcelObtain.marshall();
        // The Parcel goes back to the pool only after its bytes have been taken.
        parcelObtain.recycle();
        return byteArrayMarshall;
    }
}
