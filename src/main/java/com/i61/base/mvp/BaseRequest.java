/*
 * Base of the request bodies: it carries device, app and screen fields next to each subclass's own
 * fields. Every field is a plain value with a getter and a setter that checks nothing, so a field
 * that is never filled goes out as null for Strings or 0 for ints.
 */
package com.i61.base.mvp;

/**
 * Fields every request body carries; RequestUtil.addCommonRequest fills them in.
 */
public class BaseRequest {
    private String deviceId;
    private String mobileModel;
    private String appChannel;
    private String appVersion;
    private String systemVersion;
    /**
     * Primitive int, so an unset value is 0, not null.
     */
    private int mobileOs;
    private String appFrom;
    /**
     * height and width are ints that default to 0 when never set.
     */
    private int height;
    private int width;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public int getMobileOs() {
        return mobileOs;
    }

    public void setMobileOs(int mobileOs) {
        this.mobileOs = mobileOs;
    }

    public String getAppFrom() {
        return appFrom;
    }

    public void setAppFrom(String appFrom) {
        this.appFrom = appFrom;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
