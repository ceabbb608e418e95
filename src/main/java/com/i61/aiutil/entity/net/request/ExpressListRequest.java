package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Asks for the parcels of an order.
 */
public class ExpressListRequest extends BaseRequest {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
