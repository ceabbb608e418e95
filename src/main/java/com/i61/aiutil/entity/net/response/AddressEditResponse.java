/*
 * Returns the id of the address just saved; @Keep stops code shrinking from removing or renaming
 * the class.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

@Keep
public class AddressEditResponse {
    /**
     * 保存后填写的地址id
     */
    public long addressId;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
}
