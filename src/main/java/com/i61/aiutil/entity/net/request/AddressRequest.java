/*
 * Carries one address edit to the server: the record key, the province, city and area ids, the
 * street detail, the recipient's name and phone, the linked order number and the default flag.
 * Every field is a public boxed value or string, so each starts as null and a caller may leave any
 * of them unset. The getters and setters only read and write those fields and do no checking.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * 地址编辑
 */
public class AddressRequest extends BaseRequest {
    /**
     * 主键 addressId
     */
    public Long addressId;
    /**
     * 市id
     */
    public Long cityId;
    /**
     * 省id
     */
    public Long provinceId;
    /**
     * 区/县id
     */
    public Long areaId;
    /**
     * 收货地址
     */
    public String detailAddress;
    /**
     * 收货人姓名
     */
    public String name;
    /**
     * 收货人手机号码
     */
    public String phone;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 是否默认地址（1 是，0 否）
     */
    public Integer defaultAddress;



    public Long getAddressId() {
        return addressId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public Long getCityId() {
        return cityId;
    }

    /**
     * Boxed Integer, so null means the flag was never set; ChangeAddressRequest uses a primitive
     * int for the same flag, which reads 0 instead.
     */
    public Integer getDefaultAddress() {
        return defaultAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The three region ids are independent fields; nothing here checks that a city belongs to the
     * province or an area to the city.
     */
    public Long getProvinceId() {
        return provinceId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDefaultAddress(Integer defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }
}
