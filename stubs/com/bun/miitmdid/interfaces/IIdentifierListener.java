// Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IIdentifierListener): told whether ids are supported.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
