// Stand-in for an obfuscated Google Play Core interface (com.google.a.b.a.a.a.d): the callback of the
// in-app update install service (IInstallServiceCallback), implemented by the stub e_2 in the same package.
package com.google.a.b.a.a.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface d extends IInterface {
    void a(Bundle bundle) throws RemoteException;

    void b(Bundle bundle) throws RemoteException;

    void a() throws RemoteException;
}
