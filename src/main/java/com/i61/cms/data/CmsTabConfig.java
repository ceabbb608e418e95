/*
 * Holds the settings of one tab: the CMS page code, content, module and template identifiers, a
 * course category id, lit and unlit image addresses, display order, title and tracking names. All
 * fields are boxed or reference types and may be null. Every field except the private
 * trackingPageSource is public, so it can be set directly as well as through the setters.
 * CmsTabParam groups instances of this class into a list.
 */
package com.i61.cms.data;

import androidx.annotation.Keep;

/**
 * Cms单个tab配置
 */
@Keep
public class CmsTabConfig {
    /**CMS的页面编码*/
    public String cmsPageCode;
    /**内容ID*/
    public Long contentId;
    /**课程大类目Id */
    public Long courseCategoryId;
    /**打点埋点名*/
    public String eventTrackingName;
    /**点亮后的图片地址*/
    public String imageLightUp;
    /**未点亮的图片地址*/
    public String imageNotLightUp;
    /**展示位置*/
    public Integer location_order;
    /**模块ID*/
    public Long moduleId;
    /**模块模板名字*/
    public String moduleTemplateName;
    /**模块名字*/
    public String moduleName;
    /**模块模板ID*/
    public Long moduleTemplateId;
    /**页面名字*/
    public String pageName;
    public String tab;
    /**模块的Title*/
    public String title;
    /**页面来源 用于页面打点*/
    private String trackingPageSource;

    // Getter Methods
    public String getCmsPageCode() {
        return cmsPageCode;
    }

    public String getEventTrackingName() {
        return eventTrackingName;
    }

    public String getImageLightUp() {
        return imageLightUp;
    }

    public String getImageNotLightUp() {
        return imageNotLightUp;
    }

    public Long getContentId() {
        return contentId;
    }

    public Long getCourseCategoryId() {
        return courseCategoryId;
    }

    public Integer getLocation_order() {
        // Returned as a boxed Integer; if no display order was set, unboxing the result to int
        // throws NullPointerException.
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

    public String getModuleName() {
        return moduleName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getTab() {
        return tab;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackingPageSource() {
        // Only accessor for the private trackingPageSource; the other fields can also be read
        // directly.
        return trackingPageSource;
    }

    // Setter Methods
    public void setCmsPageCode(String cmsPageCode) {
        this.cmsPageCode = cmsPageCode;
    }

    public void setEventTrackingName(String eventTrackingName) {
        this.eventTrackingName = eventTrackingName;
    }

    public void setImageLightUp(String imageLightUp) {
        this.imageLightUp = imageLightUp;
    }

    public void setImageNotLightUp(String imageNotLightUp) {
        this.imageNotLightUp = imageNotLightUp;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public CmsTabConfig setCourseCategoryId(Long courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
        // Unlike every other setter here, this one returns the instance, so it can start a chain
        // such as config.setCourseCategoryId(5L).setTab(name). The other setters return void, so
        // they can only be the last call of such a chain.
        return this;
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

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackingPageSource(String trackingPageSource) {
        this.trackingPageSource = trackingPageSource;
    }
}
