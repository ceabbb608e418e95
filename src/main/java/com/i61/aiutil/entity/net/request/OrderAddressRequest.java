/*
 * Queries the address tied to an order, using the order number, the address id and the course
 * type. All three fields are boxed or string types, so each stays null unless a setter or a direct
 * assignment fills it.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * 查询订单关联的地址
 */
public class OrderAddressRequest extends BaseRequest {
    /**
     * 主键 addressId
     */
    public Long addressId;

    /**
     * 课程类型
     */
    public Integer courseType;
    /**
     * 订单号
     */
    public String orderNo;

    public Long getAddressId() {
        return addressId;
    }

    public Integer getCourseType() {
        return courseType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
