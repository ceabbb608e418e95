/*
 * Groups the CmsTabConfig entries of a tab module with the module name and two text colors, one
 * for the lit state and one for the unlit state. The colors are boxed Integers, so a missing value
 * stays null instead of defaulting to zero.
 */
package com.i61.cms.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Cms配置中心Tab的配置数据
 */
@Keep
public class CmsTabParam {
    /**单个tab对应的信息列表*/
    public List<CmsTabConfig> cmsTabConfigs;
    /**模块名字*/
    public String moduleName;
    /**点亮后文字颜色*/
    public Integer textColorLightUp;
    /**未点亮后的文字颜色*/
    public Integer textColorNotLightUp;

    // Getter Methods

    public List<CmsTabConfig> getCmsTabConfigs() {
        return cmsTabConfigs;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Integer getTextColorLightUp() {
        return textColorLightUp;
    }

    public Integer getTextColorNotLightUp() {
        return textColorNotLightUp;
    }

    // Setter Methods

    public void setCmsTabConfigs(List<CmsTabConfig> configs) {
        // Stores the given list reference as it is, so later changes to that list also show up
        // through this object.
        this.cmsTabConfigs = configs;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setTextColorLightUp(Integer textColorLightUp) {
        this.textColorLightUp = textColorLightUp;
    }

    public void setTextColorNotLightUp(Integer textColorNotLightUp) {
        this.textColorNotLightUp = textColorNotLightUp;
    }
}
