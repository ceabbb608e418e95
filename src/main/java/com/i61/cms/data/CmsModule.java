/*
 * Models one CMS module on a page: identifiers, title, bottom margin, module-level custom fields
 * and a list of CmsContent entries. Each CmsContent carries its own CmsField list, so the data
 * forms a module → content → field tree. Setters store list references as given and getters return
 * them unchanged, with no copying in either direction. trackingPageSource is private and is
 * reached only through its accessors or toString.
 */
package com.i61.cms.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 配置中心模块的数据类
 */
@Keep
public class CmsModule {
    /**对应CMS后台的页面名称*/
    public String pageName;
    /**模块ID*/
    public Long moduleId;
    /**模块模板ID */
    public Long moduleTemplateId;
    /**模块名字*/
    public String name;
    /**模块标题*/
    public String title;
    /**底部间距*/
    public Integer marginBottom;
    /**自定义字段*/
    public List<CmsField> customFields;
    /**单个模块的内容列表，包括内容的名字跟内容对应的属性数据*/
    public List<CmsContent> contents;
    /**模块的打点页面来源*/
    private String trackingPageSource;

    // Getter Methods
    public String getPageName() {
        return pageName;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public Long getModuleTemplateId() {
        return moduleTemplateId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Integer getMarginBottom() {
        return marginBottom;
    }

    public List<CmsField> getCustomFields() {
        return customFields;
    }

    public List<CmsContent> getContents() {
        return contents;
    }

    public String getTrackingPageSource() {
        return trackingPageSource;
    }

    // Setter Methods
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleTemplateId(Long moduleTemplateId) {
        this.moduleTemplateId = moduleTemplateId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMarginBottom(Integer marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setCustomFields(List<CmsField> customFields) {
        this.customFields = customFields;
    }

    public void setContents(List<CmsContent> contents) {
        this.contents = contents;
    }

    public void setTrackingPageSource(String trackingPageSource) {
        this.trackingPageSource = trackingPageSource;
    }

    @Override
    public String toString() {
        // Builds a debug string from every field, including the private trackingPageSource. String
        // fields are wrapped in single quotes, so a null name prints as name='null'. The two lists
        // are appended through their own toString. With standard JDK lists, their elements appear
        // as class name plus hash code, because CmsField and CmsContent do not override toString.
        return "CmsModule{" +
                "pageName='" + pageName + '\'' +
                ", moduleId=" + moduleId +
                ", moduleTemplateId=" + moduleTemplateId +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", marginBottom=" + marginBottom +
                ", customFields=" + customFields +
                ", contents=" + contents +
                ", trackingPageSource='" + trackingPageSource + '\'' +
                '}';
    }
}
