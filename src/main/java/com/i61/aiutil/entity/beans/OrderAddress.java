/*
 * Plain holder of a delivery address: receiver and phone, then province, city and district each
 * stored as an id plus a display name, and the free-text detail. The public fields and the getters
 * and setters read and write the same values with no checks.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

/**
 * The delivery address of an order or parcel.
 */
@Keep
public class OrderAddress {
    /**
     * Primitive, so an address with no id reads as 0.
     */
    public long addressId;
    public String receiver;
    public String phone;
    /**
     * The ids here are long, while CityBean and AreaBean hold theirs as strings, so copying
     * between them needs parsing, which throws NumberFormatException on a non-numeric id.
     */
    public long provinceId;
    public String provinceName;
    public long cityId;
    public String cityName;
    public long areaId;
    public String areaName;
    /**
     * Stored apart from the three named levels; nothing here joins them into one line.
     */
    public String detailAddress;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
