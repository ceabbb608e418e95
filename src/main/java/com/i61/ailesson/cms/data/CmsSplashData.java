/*
 * Carries one CMS content record: module and template identifiers, a content id, three image
 * variants, a jump URL, an ordering value and page naming. Every public field can be read or
 * written directly or through its getter and setter. The accessors add no checks or defaults, so
 * any field may be null until set. trackingPageSource is the only private field and is reached
 * only through its accessors.
 */
package com.i61.ailesson.cms.data;

public class CmsSplashData {
    public Long moduleId;
    public String moduleName;
    public String eventTrackingName;
    public Long moduleTemplateId;
    public String moduleTemplateName;
    public Long contentId;
    public String smallImage;
    public String middleImage;
    public String largeImage;
    public String jumpUrl;
    /**
     * Boxed Integer, so an unset order reads back as null rather than 0, and callers that unbox it
     * must check for null first.
     */
    public Integer location_order;
    public String pageName;

    /**
     * Unlike the other fields this one is private, so code outside the class must use
     * getTrackingPageSource and setTrackingPageSource.
     */
    private String trackingPageSource;

    public Long getContentId() {
        return contentId;
    }

    public String getEventTrackingName() {
        return eventTrackingName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public Integer getLocation_order() {
        return location_order;
    }

    public String getMiddleImage() {
        return middleImage;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Long getModuleTemplateId() {
        return moduleTemplateId;
    }

    public String getModuleTemplateName() {
        return moduleTemplateName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getTrackingPageSource() {
        return trackingPageSource;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setEventTrackingName(String eventTrackingName) {
        this.eventTrackingName = eventTrackingName;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public void setLocation_order(Integer location_order) {
        this.location_order = location_order;
    }

    public void setMiddleImage(String middleImage) {
        this.middleImage = middleImage;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleTemplateId(Long moduleTemplateId) {
        this.moduleTemplateId = moduleTemplateId;
    }

    public void setModuleTemplateName(String moduleTemplateName) {
        this.moduleTemplateName = moduleTemplateName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setTrackingPageSource(String trackingPageSource) {
        this.trackingPageSource = trackingPageSource;
    }
}
