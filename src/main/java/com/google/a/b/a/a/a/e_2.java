/*
 * Receiving side for the callback interface named in the constructor. a(int, Parcel) maps codes 1
 * to 3 onto handlers, reading a Bundle from the parcel for each code.
 */
package com.google.a.b.a.a.a;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class e_2 extends com.google.a.a.b_2 implements d {

    public e_2() {
        super("com.google.android.play.core.install.protocol.IInstallServiceCallback");
    }

    @Override
    public final boolean a(int code, Parcel parcel) throws RemoteException {
        switch (code) {
            case 1:
                a(com.google.a.a.c.a(parcel, Bundle.CREATOR));
                return true;
            case 2:
                b(com.google.a.a.c.a(parcel, Bundle.CREATOR));
                return true;
            case 3:
                // the bundle is read from the parcel but not passed on
                com.google.a.a.c.a(parcel, Bundle.CREATOR);
                a();
                return true;
            default:
                // Returning false reports that this code was not handled here.
                return false;
        }
    }
}
