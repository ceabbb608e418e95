/*
 * One saved address as answered by the server. It is split into a contact (name, phone), three
 * nested region beans and a free-text detailAddress, so a caller that needs a full address line
 * builds it from province, city, area and detailAddress together. Fields are public and also have
 * accessors, and both reach the same values.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import com.i61.aiutil.entity.beans.AreaBean;
import com.i61.aiutil.entity.beans.CityBean;
import com.i61.aiutil.entity.beans.ProvinceBean;

/**
 * A saved address of the user; defaultAddress 1 marks the default one.
 */
@Keep
public class AddressResponse {
    /**
     * Primitive long, so an address without an id reads as 0, never null.
     */
    public long addressId;
    public String name;
    public String phone;
    public ProvinceBean province;
    public CityBean city;
    public AreaBean area;
    public String detailAddress;
    /**
     * An int flag, not a boolean: by the class's rule only 1 means default, so 0 and any other
     * value mean the address is not the default.
     */
    public int defaultAddress;

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ProvinceBean getProvince() {
        return province;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public AreaBean getArea() {
        return area;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
