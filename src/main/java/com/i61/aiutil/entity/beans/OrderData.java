/*
 * Holds one order for the page that asks for a mailing address. It keeps the order number, the
 * order name, and whether the address is still to be filled (0) or already filled (1), as public
 * fields with matching getters and setters.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

/**
 * 查询邮寄地址指定订单的页面数据，非返回数据
 */
@Keep
public class OrderData {
    /**
     * 订单编号
     */
    public String orderNo;
    /**
     * 订单名称
     */
    public String orderName;
    /**
     * 地址状态( 0: 待填写地址  1: 已填写地址 )
     */
    public int addressStatus;

    public int getAddressStatus() {
        return addressStatus;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setAddressStatus(int addressStatus) {
        this.addressStatus = addressStatus;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
