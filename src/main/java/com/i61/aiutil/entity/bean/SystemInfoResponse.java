/*
 * Holds a system configuration response parsed from JSON with Gson. It carries A/B test experiment
 * data, a poster template config, a device manager flag, several H5 page URLs, a user protocol, a
 * report interval and count, and jump configuration entries. Every field is public and also has a
 * getter and setter, so callers may use either. Fields without @SerializedName are matched by
 * their Java field name. Keys missing from the JSON leave object fields null and primitives at
 * their initial values.
 */
package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.i61.aiutil.abtest.ABTestExpData;
import com.i61.kv.entity.bean.KeyValue;

import java.util.List;

@Keep
public class SystemInfoResponse {

    /**
     * Null when the JSON has no such array, so check it before iterating.
     */
    @SerializedName("abTestExpDataList")
    public List<ABTestExpData> abTestExpDataList;

    /**
     * The JSON key posterTemplateConfig is mapped onto a field with a different name.
     */
    @SerializedName("posterTemplateConfig")
    public PosterTemplateConfig mPosterConfig;

    /**
     * The 0 initializer stays in place when the key is absent, because Gson builds the object
     * through the no-argument constructor before filling fields.
     */
    @SerializedName("deviceManagerEnable")
    public int deviceManagerEnable = 0;

    // 如何学习页面的 URL
    public String howToStudyUrl;
    // 优惠券弹层页面地址
    public String couponPopupUrl;
    public String questionUrl;

    public String h5CodeResourceUrl;
    public List<KeyValue> h5CodeResourceUrlList;

    /**
     * This is a primitive long, so a missing timestamp reads as 0 rather than null.
     */
    public long timestamp;

    //协议
    public UserProtocol userProtocol;
    // 选择门店 H5 的 URL
    public String chooseAreaH5Url;
    public String recommendStoreUrl;

    public String addressVersion;

    /**
     * This is a boxed Long, so it is null when the key is missing. Unboxing it into a long without
     * a check throws NullPointerException.
     */
    public Long squareReportInterval;

    /**
     * As with squareReportInterval, this is null when absent, so check it before unboxing.
     */
    public Long squareReportNum;


    /**
     * Null when the key is absent, so iterate only after a null check.
     */
    public List<AppUnifiedJumpConfiguration> appUnifiedJumpConfigurationDataList;

    /**
     * Returns the boxed value as stored, including null.
     */
    public Long getSquareReportInterval() {
        return squareReportInterval;
    }

    public void setSquareReportInterval(Long squareReportInterval) {
        this.squareReportInterval = squareReportInterval;
    }

    public Long getSquareReportNum() {
        return squareReportNum;
    }

    public void setSquareReportNum(Long squareReportNum) {
        this.squareReportNum = squareReportNum;
    }

    public List<ABTestExpData> getAbTestExpDataList() {
        return abTestExpDataList;
    }

    public void setAbTestExpDataList(List<ABTestExpData> abTestExpDataList) {
        this.abTestExpDataList = abTestExpDataList;
    }

    /**
     * Named after the field mPosterConfig rather than the JSON key posterTemplateConfig.
     */
    public PosterTemplateConfig getmPosterConfig() {

        return mPosterConfig;
    }

    public void setmPosterConfig(PosterTemplateConfig mPosterConfig) {
        this.mPosterConfig = mPosterConfig;
    }


    public String getHowToStudyUrl() {
        return howToStudyUrl;
    }

    public void setHowToStudyUrl(String howToStudyUrl) {
        this.howToStudyUrl = howToStudyUrl;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getH5CodeResourceUrl() {
        return h5CodeResourceUrl;
    }

    public void setH5CodeResourceUrl(String h5CodeResourceUrl) {
        this.h5CodeResourceUrl = h5CodeResourceUrl;
    }

    public List<KeyValue> getH5CodeResourceUrlList() {
        return h5CodeResourceUrlList;
    }

    public void setH5CodeResourceUrlList(List<KeyValue> h5CodeResourceUrlList) {
        this.h5CodeResourceUrlList = h5CodeResourceUrlList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public UserProtocol getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(UserProtocol userProtocol) {
        this.userProtocol = userProtocol;
    }

    public String getChooseAreaH5Url() {
        return chooseAreaH5Url;
    }

    public void setChooseAreaH5Url(String chooseAreaH5Url) {
        this.chooseAreaH5Url = chooseAreaH5Url;
    }

    public String getRecommendStoreUrl() {
        return recommendStoreUrl;
    }

    public void setRecommendStoreUrl(String recommendStoreUrl) {
        this.recommendStoreUrl = recommendStoreUrl;
    }

    public String getAddressVersion() {
        return addressVersion;
    }

    public void setAddressVersion(String addressVersion) {
        this.addressVersion = addressVersion;
    }

    public String getCouponPopupUrl() {
        return couponPopupUrl;
    }

    public void setCouponPopupUrl(String couponPopupUrl) {
        this.couponPopupUrl = couponPopupUrl;
    }

    public List<AppUnifiedJumpConfiguration> getAppUnifiedJumpConfigurationDataList() {
        return appUnifiedJumpConfigurationDataList;
    }

    public void setAppUnifiedJumpConfigurationDataList(List<AppUnifiedJumpConfiguration> appUnifiedJumpConfigurationDataList) {
        this.appUnifiedJumpConfigurationDataList = appUnifiedJumpConfigurationDataList;
    }

    public int getDeviceManagerEnable() {
        return deviceManagerEnable;
    }

    public void setDeviceManagerEnable(int deviceManagerEnable) {
        this.deviceManagerEnable = deviceManagerEnable;
    }

}
