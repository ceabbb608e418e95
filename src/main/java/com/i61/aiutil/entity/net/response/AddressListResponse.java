/*
 * Wraps the list of saved addresses; dataList is a plain reference, so it is null until it is set,
 * not an empty list.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AddressListResponse {
    /**
     * 地址数组
     */
    public List<AddressResponse> dataList;


    public List<AddressResponse> getDataList() {
        return dataList;
    }

    public void setDataList(List<AddressResponse> dataList) {
        this.dataList = dataList;
    }
}
