// Stand-in for an obfuscated Google Play Core interface (com.google.a.b.a.a.a.a_2): the in-app update
// install service (IInstallService), implemented by the proxy c in the same package.
package com.google.a.b.a.a.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface a_2 extends IInterface {
    void a(String packageName, List<Bundle> list, Bundle bundle, d callback) throws RemoteException;

    void a(String packageName, Bundle bundle, d callback) throws RemoteException;
}
