/*
 * Plain holder of a city's id and name; provinceId ties it to its province entry. The ids are
 * strings here, while OrderAddress keeps its ids as long.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

/**
 * A city of the address picker, under provinceId.
 */
@Keep
public class CityBean {
    public String cityId;
    public String provinceId;
    public String name;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
