/*
 * Carries the answer of an app update check as a plain bean: eight private fields, each with one
 * getter and one setter and no checks. The meaning of type, times and intervalTime is kept only by
 * whoever reads them. Fields that are never set stay at Java's defaults: false, 0 and null.
 */
package com.i61.base.network.response;

/**
 * App update check answer. type: 1 suggests an update, 2 forces it; times/intervalTime (hours)
 * limit how often a suggestion is shown.
 */
public class CheckRsp {
    private boolean currentLatest;
    private int type;
    private String version;
    private String downloadUrl;
    private String publishTitle;
    private String publishContent;
    /**
     * Both times and intervalTime read 0 when the answer never set them, so a reader that limits
     * suggestions has to decide what a 0 means.
     */
    private int times;
    private int intervalTime;

    /**
     * A boolean getter uses the is-prefix, unlike the get-prefix of the other getters.
     */
    public boolean isCurrentLatest() {
        return currentLatest;
    }

    public void setCurrentLatest(boolean currentLatest) {
        this.currentLatest = currentLatest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPublishTitle() {
        return publishTitle;
    }

    public void setPublishTitle(String publishTitle) {
        this.publishTitle = publishTitle;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }
}
