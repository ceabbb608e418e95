/*
 * Client-side proxy for the interface named in the constructor. Each a overload writes its
 * arguments into a Parcel obtained from a() and passes that parcel to b with its own transaction
 * code, 1 or 2.
 */
package com.google.a.b.a.a.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class c extends com.google.a.a.a_2 implements a_2 {

    public c(IBinder binder) {
        super(binder, "com.google.android.play.core.install.protocol.IInstallService");
    }

    @Override
    public final void a(String s, List<Bundle> list, Bundle bundle, d installServiceCallback) throws RemoteException {
        // The write order of string, list, bundle and callback must match the order the receiving
        // side reads, because a Parcel carries no field names.
        Parcel parcel = a();
        parcel.writeString(s);
        parcel.writeTypedList(list);
        com.google.a.a.c.a(parcel, bundle);
        com.google.a.a.c.a(parcel, installServiceCallback);
        b(1, parcel);
    }

    @Override
    public final void a(String str, Bundle bundle, d installServiceCallback) throws RemoteException {
        Parcel parcel = a();
        parcel.writeString(str);
        com.google.a.a.c.a(parcel, bundle);
        com.google.a.a.c.a(parcel, installServiceCallback);
        b(2, parcel);
    }
}
