/*
 * Describes one downloadable resource: its group key (default course), type, key, download url,
 * md5, version, chapter category and storage folder. It is Serializable, so it can be written with
 * Java serialization, and Action holds one as configBean. The seven-argument constructor delegates
 * to the full one with an empty tagetDir. The no-argument constructor keeps the field defaults.
 * equals and hashCode use every field except resourceType, so two beans that differ only in type
 * count as the same resource in hashed collections.
 */
package com.brarevik.layacoursedownload;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 资源配置
 */

public class ResourceConfigBean implements Serializable {
    /**
     * 资源分组
     */
    private String downloadKey = "course";
    /**
     * 资源类型
     */
    private String resourceType = "";
    /**
     * 资源标识符
     */
    private String resourceKey = "";
    /**
     * 资源下载地址
     */
    private String url;
    /**
     * md5
     */
    private String md5;
    /**
     * 版本号
     */
    private String version;
    /**
     * 资源chapter配置信息
     */
    private ChapterConfigEnum chapterConfigEnum;
    /**
     * 资源存储目录
     */
    private String tagetDir = "";

    /**
     * Lists the fields in a fixed order for logs. chapterConfigEnum is printed with its own
     * toString.
     */
    @NonNull
    @Override
    public String toString() {
        return "ResourceConfigBean{" +
                "downloadKey='" + downloadKey + '\'' +
                ", resourceKey='" + resourceKey + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", version='" + version + '\'' +
                ", chapterConfigEnum=" + chapterConfigEnum +
                ", tagetDir='" + tagetDir + '\'' +
                '}';
    }

    public ResourceConfigBean(String downloadKey, String resourceType, String resourceKey, String url, String md5, String version, ChapterConfigEnum chapterConfigEnum) {
        // Passes an empty string, not null, so getTagetDir on a bean built this way returns an
        // empty string.
        this(downloadKey, resourceType, resourceKey, url, md5, version, chapterConfigEnum, "");
    }

    public ResourceConfigBean(String downloadKey, String resourceType, String resourceKey, String url, String md5, String version, ChapterConfigEnum chapterConfigEnum, String tagetDir) {
        this.downloadKey = downloadKey;
        this.resourceType = resourceType;
        this.resourceKey = resourceKey;
        this.url = url;
        this.md5 = md5;
        this.version = version;
        this.chapterConfigEnum = chapterConfigEnum;
        this.tagetDir = tagetDir;
    }

    /**
     * Leaves downloadKey as course, and resourceType, resourceKey and tagetDir as empty strings.
     * url, md5, version and chapterConfigEnum stay null until their setters run.
     */
    public ResourceConfigBean() {
    }

    public ChapterConfigEnum getChapterConfigEnum() {
        return chapterConfigEnum;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * 资源唯一标识符
     */
    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * 资源描述的资源类型
     */
    public String getResourceType() {
        return resourceType;
    }

    public String getTagetDir() {
        return tagetDir;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setChapterConfigEnum(ChapterConfigEnum chapterConfigEnum) {
        this.chapterConfigEnum = chapterConfigEnum;
    }

    public void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setTagetDir(String tagetDir) {
        this.tagetDir = tagetDir;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class comparison lets a subclass instance compare equal to a
        // plain bean with the same fields.
        if (!(o instanceof ResourceConfigBean)) return false;
        ResourceConfigBean that = (ResourceConfigBean) o;
        // Objects.equals treats two null fields as equal, so beans whose url, md5 or version is
        // unset can still match. The chapter enum is compared by identity, which is correct for
        // enum constants.
        return Objects.equals(getDownloadKey(), that.getDownloadKey()) &&
                Objects.equals(getResourceKey(), that.getResourceKey()) &&
                Objects.equals(getUrl(), that.getUrl()) &&
                Objects.equals(getMd5(), that.getMd5()) &&
                Objects.equals(getVersion(), that.getVersion()) &&
                getChapterConfigEnum() == that.getChapterConfigEnum() &&
                Objects.equals(getTagetDir(), that.getTagetDir());
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal beans always produce the
        // same hash. resourceType is left out on both sides.
        return Objects.hash(
                getDownloadKey(),
                getResourceKey(),
                getUrl(),
                getMd5(),
                getVersion(),
                getChapterConfigEnum(),
                getTagetDir()
        );
    }
}
