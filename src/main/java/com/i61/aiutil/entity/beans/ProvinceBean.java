/*
 * Plain holder for a province's id and display name. The public fields and the getters and setters
 * reach the same two values, and @Keep stops code shrinking from removing them.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

/**
 * A province of the address picker.
 */
@Keep
public class ProvinceBean {
    public String provinceId;
    public String name;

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
