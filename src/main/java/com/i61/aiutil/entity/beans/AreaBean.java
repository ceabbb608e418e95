/*
 * Plain holder of a district id and name; @Keep stops code shrinking from renaming or removing
 * these members, which name-based reflection relies on.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

/**
 * A district of the address picker.
 */
@Keep
public class AreaBean {
    public String areaId;
    public String name;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
