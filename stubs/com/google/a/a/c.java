// Stand-in for an obfuscated Google Play Core class (com.google.a.a.c): parcel helpers for nullable
// Parcelables and binder interfaces.
package com.google.a.a;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class c {
    private c() {
    }

    public static void a(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
