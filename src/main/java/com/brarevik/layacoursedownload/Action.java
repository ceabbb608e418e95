/*
 * Holds the settings of one resource download task: source url, download folder with a cache file
 * name, expected md5, target folder, list position, tip text, version, and flags for zip handling
 * and cache deletion. Most fields are public and also have getters and setters, so callers may use
 * either form. resourceType is the only private field. configBean links the task to the
 * ResourceConfigBean that describes the resource. toString prints every field except position, for
 * logging.
 */
package com.brarevik.layacoursedownload;

public class Action {
    public String resourceId;
    public String url;
    public String downloadDir;
    /**
     * Defaults to cache.zip until setCacheName replaces it.
     */
    public String cacheName = "cache.zip";
    public String md5;
    public String tagetDir;
    public int position;
    public String tips;
    public boolean finish2DeleteCache = true;//下载完成之后是否删除缓存文件夹
    /**
     * False by default. It is written by isUseZip and read by getUseZip.
     */
    public boolean useZip = false;
    /**
     * Starts as an empty string, not null, so toString prints '' until a version is set.
     */
    public String version = "";
    /**
     * Unlike the other fields this is private, so it can only be reached through getResourceType
     * and setResourceType. It defaults to an empty string.
     */
    private String resourceType = "";
    public ResourceConfigBean configBean;

    public String getCacheName() {
        return cacheName;
    }

    public ResourceConfigBean getConfigBean() {
        return configBean;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getMd5() {
        return md5;
    }

    public int getPosition() {
        return position;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getTagetDir() {
        return tagetDir;
    }

    public String getTips() {
        return tips;
    }

    public boolean getUseZip() {
        return useZip;
    }

    public String getVersion() {
        return version;
    }

    public boolean isFinish2DeleteCache() {
        return finish2DeleteCache;
    }

    /**
     * Assigns the useZip flag that getUseZip returns.
     */
    public void isUseZip(boolean useZip) {
        this.useZip = useZip;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setConfigBean(ResourceConfigBean configBean) {
        this.configBean = configBean;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setFinish2DeleteCache(boolean finish2DeleteCache) {
        this.finish2DeleteCache = finish2DeleteCache;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setTagetDir(String tagetDir) {
        this.tagetDir = tagetDir;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // position is not included, so two tasks that differ only in list position print the same
        // text.
        return "Action{" +
                "resourceId='" + resourceId +
                "'resourceType='" + resourceType + '\'' +
                ", url='" + url + '\'' +
                ", downloadDir='" + downloadDir + '\'' +
                ", cacheName='" + cacheName + '\'' +
                ", md5='" + md5 + '\'' +
                ", tagetDir='" + tagetDir + '\'' +
                ", tips='" + tips + '\'' +
                ", isFinish2DeleteCache=" + finish2DeleteCache +
                ", isUseZip=" + useZip +
                ", version='" + version + '\'' +
                ", configBean=" + configBean +
                '}';
    }

}
