/*
 * Pairs a field name with a list of raw Object values; the element type is not fixed here, so
 * readers must check or cast each value themselves.
 */
package com.i61.cms.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 封装Cms内容的数据类
 */
@Keep
public class CmsField {
    /**内容名称*/
    public String fieldName;
    /**内容*/
    public List<Object> value;

    // Getter Methods

    public String getFieldName() {
        return fieldName;
    }
    public List<Object> getValue() {
        return value;
    }

    // Setter Methods

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    public void setValue(List<Object> value) {
        this.value = value;
    }
}
