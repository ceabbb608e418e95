/*
 * Routing description that is built either from JSON or from a string map, plus static helpers
 * that turn it into a RouterBean. parse(String) deserializes with fastjson and returns an empty
 * entity if that throws. parse(HashMap) copies a fixed set of keys and always sets source to 4.
 * toRouter fills in a target only when the destination starts with http: it first adds a channel
 * query parameter through checkAddChannel, then appends source, and points the bean at a web view
 * activity with the URL. The static getChannel reads the channel value back out of a URL's query.
 */
package com.i61.base.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.i61.base.datastatistics.ConstantsStatistics;

import java.util.HashMap;
import java.util.Map;

public class RouterEntity {

    /**
     * Destination. toRouter replaces null with "" and treats it as a web URL only when it starts
     * with http.
     */
    private String to;
    private String courseId;
    private String sectionId;
    private String orderId;
    private String rewardConfigId;
    private String msg;
    private String couponConfigId;

    private int subType;

    private String toInviteRecord;
    /**
     * Read and written under two spellings, isGroupBuy and isGroupBy, and both accessor pairs use
     * this one field.
     */
    private String isGroupBuy;
    private int index;
    private String taskId;
    private String channel;
    private String showTitle;
    private String pagNum;
    private int tabId;
    private boolean closePage;

    private Map<String,String> appendParams;
    /**
     * Starts as the unknown-source constant. parse(HashMap) overwrites it with 4, and toRouter
     * appends it to web URLs as the source parameter.
     */
    private int source = ConstantsStatistics.StatisticsCourseDetailSource.UNKNOWN_SOURCE;
    private boolean needRequestUrl;
    private int requestId;
    private int tabNum;
    private String kingkongIndex;//第几个金刚

    /**
     * Any exception during parsing, such as malformed JSON, is logged and gives a fresh empty
     * entity, so callers cannot tell a failure from an empty object.
     */
    public static RouterEntity parse(String data) {
        try {
            return JSON.parseObject(data,RouterEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new RouterEntity();
        }
    }

    /**
     * Adds channel as a query parameter unless the query already has a channel pair. For example,
     * "a?x=1" with channel c becomes "a?x=1&channel=c", "a?channel=b" is returned unchanged, and
     * "a" becomes "a?channel=c". A null channel is appended as the text "null".
     */
    public static String checkAddChannel(String targetUrl, String channel){
        try {
            if(targetUrl.contains("?")){
                // Only the text between the first and second "?" is scanned. Pairs without "=" are
                // skipped, so "channel=" with an empty value does not count and a second channel
                // is appended.
                String[] param = targetUrl.split("\\?")[1].split("&");
                Map<String,String> map = new HashMap<>();
                for (String s : param) {
                    String[] keyValue = s.split("=");
                    if(keyValue.length>=2){
                        map.put(keyValue[0],keyValue[1]);
                    }
                }
                if(map.keySet().contains("channel")){
                    return targetUrl;
                }else {
                    return targetUrl+"&channel="+channel;
                }
            }else{
                return targetUrl +"?channel="+channel;
            }
        }catch (Exception | Error e){
            e.printStackTrace();
        }
        return targetUrl;
    }

    /**
     * Returns an empty bean, with a null target and null params, for null input or a destination
     * that does not start with http. It also writes back into the passed entity, turning null to,
     * courseId and sectionId into "", "0" and "0".
     */
    public static RouterBean toRouter(RouterEntity data) {
        RouterBean router = new RouterBean();

        if (data==null) return router;

        if (data.to==null) data.to = "";
        if (data.getCourseId()==null) data.setCourseId("0");
        if (data.getSectionId()==null) data.setSectionId("0");
        HashMap<String, String> map = new HashMap<>();
        // Any string that starts with http, including https, goes to the web view.
        if (data.to.startsWith("http") || data.to.startsWith("https")) {
            String targetUrl = checkAddChannel(data.to,data.getChannel());
            // "&" is correct here because the URL from checkAddChannel already has a "?": a URL u
            // with no query, channel c and source 4 becomes "u?channel=c&source=4".
            targetUrl = targetUrl + "&source=" + String.valueOf(data.getSource());
            router.setTargetActivity("com.i61.ailesson.ui.activity.CommonWebViewActivity");
            map.put("extra_url", targetUrl);
            router.setParams(map);
        }
        return router;
    }



    public String getChannel() {
        return channel;
    }

    /**
     * Returns the channel value from the text between the first and second "?", for example
     * "p?channel=7&x=1" gives "7". It returns "" for an empty URL, a URL with no query, a URL with
     * no channel pair, or when parsing fails.
     */
    public static String getChannel(String targetUrl){
        try {

            if (!TextUtils.isEmpty(targetUrl) && targetUrl.contains("?")) {
                String[] param = targetUrl.split("\\?")[1].split("&");
                Map<String,String> map = new HashMap<>();
                for (String s : param) {
                    String[] keyValue = s.split("=");
                    if(keyValue.length>=2){
                        // A pair such as "channel=a=b" splits into three parts, and only the first
                        // two are kept, so the value is "a".
                        map.put(keyValue[0],keyValue[1]);
                    }
                }
                if(map.containsKey("channel")){
                    return map.get("channel");
                }
            }
        }catch (Exception | Error e ){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies only the keys checked below, and any key that is absent leaves that field at its
     * default; a null map throws a NullPointerException at the first containsKey.
     */
    public static RouterEntity parse(HashMap<String,String> map) {
        RouterEntity model = new RouterEntity();
        if (map.containsKey("to")) {
            model.setTo(map.get("to"));
        }

        if (map.containsKey("courseId")) {
            model.setCourseId(map.get("courseId"));
        }

        if (map.containsKey("sectionId")) {
            model.setSectionId(map.get("sectionId"));
        }

        if (map.containsKey("orderId")) {
            model.setOrderId(map.get("orderId"));
        }

        if (map.containsKey("toInviteRecord")) {
            model.setToInviteRecord(map.get("toInviteRecord"));
        }

        if (map.containsKey("index")) {
            String index = map.get("index");
            // A null or non-numeric index, such as "abc", is caught and becomes 0.
            try {
                model.setIndex(Integer.parseInt(index));
            } catch (Exception e) {
                model.setIndex(0);
            }
        }

        if (map.containsKey("taskId")) {
            model.setTaskId(map.get("taskId"));
        }

        if (map.containsKey("channel")) {
            model.setChannel(map.get("channel"));
        }

        // Set every time, overwriting the unknown-source default; a "source" key in the map is not
        // read.
        model.setSource(4);

        if (map.containsKey("couponConfigId")) {
            model.setCouponConfigId(map.get("couponConfigId"));
        }

        if (map.containsKey("showTitle")) {
            model.setShowTitle(map.get("showTitle"));
        }

        if(map.containsKey("needRequestUrl")){
            // Only "true", in any letter case, gives true; any other text, including null, gives
            // false.
            model.setNeedRequestUrl(Boolean.valueOf(map.get("needRequestUrl")));
        }

        if(map.containsKey("tabNum")){
            // Unlike index, this has no catch, so a value such as "x" or null throws
            // NumberFormatException out of parse; the same holds for requestId below.
            model.setTabNum(Integer.valueOf(map.get("tabNum")));
        }

        if(map.containsKey("requestId")){
            model.setRequestId(Integer.valueOf(map.get("requestId")));
        }

        return model;
    }

    /**
     * Neither parse(HashMap) nor toRouter reads or writes this map; it is filled through its
     * setter or through JSON parsing.
     */
    public Map<String, String> getAppendParams() {
        return appendParams;
    }

    public String getCouponConfigId() {
        return couponConfigId;
    }

    /**
     * May be null until toRouter runs on this entity, which sets a null value to "0".
     */
    public String getCourseId() {
        return courseId;
    }

    public int getIndex() {
        return index;
    }

    public String getIsGroupBuy() {
        return isGroupBuy;
    }

    /**
     * Returns the same field as getIsGroupBuy.
     */
    public String getIsGroupBy() {
        return isGroupBuy;
    }

    public String getKingkongIndex() {
        return kingkongIndex;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPagNum() {
        return pagNum;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getRewardConfigId() {
        return rewardConfigId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    /**
     * 4 after parse(HashMap), otherwise the unknown-source default unless a caller sets it.
     */
    public int getSource() {
        return source;
    }

    public int getSubType() {
        return subType;
    }

    public int getTabId() {
        return tabId;
    }

    public int getTabNum() {
        return tabNum;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTo() {
        return to;
    }

    public String getToInviteRecord() {
        return toInviteRecord;
    }

    public boolean isClosePage() {
        return closePage;
    }

    /**
     * Set by parse(HashMap) from the needRequestUrl key; toRouter does not read it.
     */
    public boolean isNeedRequestUrl() {
        return needRequestUrl;
    }

    public void setAppendParams(Map<String, String> appendParams) {
        this.appendParams = appendParams;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClosePage(boolean closePage) {
        this.closePage = closePage;
    }

    public void setCouponConfigId(String couponConfigId) {
        this.couponConfigId = couponConfigId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsGroupBuy(String isGroupBuy) {
        this.isGroupBuy = isGroupBuy;
    }

    /**
     * Writes the same isGroupBuy field, so either spelling sets it.
     */
    public void setIsGroupBy(String isGroupBy) {
        this.isGroupBuy = isGroupBy;
    }

    public void setKingkongIndex(String kingkongIndex) {
        this.kingkongIndex = kingkongIndex;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeedRequestUrl(boolean needRequestUrl) {
        this.needRequestUrl = needRequestUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPagNum(String pagNum) {
        this.pagNum = pagNum;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setRewardConfigId(String rewardConfigId) {
        this.rewardConfigId = rewardConfigId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabNum(int tabNum) {
        this.tabNum = tabNum;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToInviteRecord(String toInviteRecord) {
        this.toInviteRecord = toInviteRecord;
    }

}
