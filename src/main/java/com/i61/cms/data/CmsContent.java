/*
 * Plain holder for one content entry of a CMS module: module and template identifiers, display
 * order, priority, tracking names and a list of CmsField name/value pairs. Every field is a boxed
 * or reference type, so any of them may be null, and unboxing priority or location_order to an int
 * when it is null throws a NullPointerException. Every field is public except trackingPageSource,
 * which is reached through its getter and setter. The class is marked @Keep so that code shrinking
 * leaves it in place.
 */
package com.i61.cms.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Cms单个模块的内容
 */
@Keep
public class CmsContent {
    /**内容ID*/
    public Long contentId;
    /**打点埋点名*/
    public String eventTrackingName;
    /**内容的列表，包括内容名称对应的内容*/
    public List<CmsField> customFields;
    /**展示位置*/
    public Integer location_order;
    /**模块ID*/
    public Long moduleId;
    /**模块模板ID*/
    public Long moduleTemplateId;
    /**模块模板名字*/
    public String moduleTemplateName;
    /**模块名*/
    public String name;
    /**页面名称*/
    public String pageName;
    /**优先级*/
    public Integer priority;
    /**页面来源*/
    private String trackingPageSource;

    // Getter Methods

    public Long getContentId() {
        return contentId;
    }

    public String getEventTrackingName() {
        return eventTrackingName;
    }

    public List<CmsField> getCustomFields() {
        // Returns the stored list itself, not a copy, so adding or removing entries through the
        // returned list changes this object's content.
        return customFields;
    }

    public Integer getLocation_order() {
        return location_order;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public Long getModuleTemplateId() {
        return moduleTemplateId;
    }

    public String getModuleTemplateName() {
        return moduleTemplateName;
    }

    public String getName() {
        return name;
    }

    public String getPageName() {
        return pageName;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getTrackingPageSource() {
        // Only way to read trackingPageSource from outside the class, since that field is private.
        return trackingPageSource;
    }

    // Setter Methods

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setEventTrackingName(String eventTrackingName) {
        this.eventTrackingName = eventTrackingName;
    }

    public void setCustomFields(List<CmsField> customFields) {
        this.customFields = customFields;
    }

    public void setLocation_order(Integer location_order) {
        this.location_order = location_order;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleTemplateId(Long moduleTemplateId) {
        this.moduleTemplateId = moduleTemplateId;
    }

    public void setModuleTemplateName(String moduleTemplateName) {
        this.moduleTemplateName = moduleTemplateName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setTrackingPageSource(String trackingPageSource) {
        this.trackingPageSource = trackingPageSource;
    }
}
