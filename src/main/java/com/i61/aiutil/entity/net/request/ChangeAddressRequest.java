/*
 * Points at one saved address by its key and sets whether it is the default (1) or not (0). Both
 * fields are primitives, so an unset value reads as 0 rather than null.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * 地址编辑
 */
public class ChangeAddressRequest extends BaseRequest {
    /**
     * 主键id
     */
    public long addressId;

    /**
     * 是否默认地址（1 是，0 否）
     */
    public int defaultAddress;

    public long getAddressId() {
        return addressId;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
