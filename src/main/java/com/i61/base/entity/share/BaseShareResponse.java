/*
 * Builds share payloads that pair a type code with a ShareResponse: either a poster URL alone, or
 * a link card with url, description, title and image. The nine-argument builder fills the static
 * URL_SHARE template to make a course-detail link and logs the payload as JSON before returning
 * it. setUrlShare replaces that template for the whole process, so it changes every later call.
 * Neither builder sets from or shareType, so both stay null unless the caller sets them.
 */
package com.i61.base.entity.share;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class BaseShareResponse {
    public static final String WECHAT_SHARE = "1";
    public static final String MOMENT_SHARE = "2";
    public static final String DIALOG_SHARE = "0";
    public static final int VIDEO_SHARE = 3;
    public String from;
    public ShareResponse shareInfo;
    public int type;//1: poster Img , 2: shareInfo

    public static String getUrlShare() {
        return URL_SHARE;
    }

    public static void setUrlShare(String urlShare) {
        BaseShareResponse.URL_SHARE = urlShare;
    }

    /**
     * Positional placeholders 1 to 6 are filled in order by webUrl, posterOpenId, flag, courseId,
     * state and titleId. A replacement template that refers to a seventh argument makes
     * String.format throw.
     */
    private static String URL_SHARE = "%1$s/wx/groupBuy/courseDetails.html?posterOpenId=%2$s&flag=%3$s&courseId=%4$s&checkFlowState=false&scope=snsapi_base&state=%5$s&titleId=%6$s";
    private String shareType;

    public static final String TAG = "BaseShareResponse";

    /**
     * The from argument becomes the poster URL on the nested ShareResponse, not the from field,
     * which stays null.
     */
    public static BaseShareResponse buildPosterResponse(String from) {
        BaseShareResponse r = new BaseShareResponse();
        r.type = 1;
        ShareResponse sr = new ShareResponse();
        sr.posterUrl = from;
        r.setShareInfo(sr);
        return r;
    }

    /**
     * The argument order differs from the setter order: title comes before imgUrl.
     */
    public static BaseShareResponse buildShareInfoResponse(String url, String desc, String title, String imgUrl) {
        BaseShareResponse r = new BaseShareResponse();
        r.type = 2;
        ShareResponse sr = new ShareResponse();
        sr.setUrl(url);
        sr.setDesc(desc);
        sr.setImgUrl(imgUrl);
        sr.setTitle(title);
        r.setShareInfo(sr);
        return r;
    }

    public static BaseShareResponse buildShareInfoResponse(String webUrl, String posterOpenId, String flag, String courseId, String state, String titleId, String title, String desc, String imgUrl) {
        BaseShareResponse r = new BaseShareResponse();
        r.type = 2;
        ShareResponse sr = new ShareResponse();

        // Values are inserted by %s as they are, with no URL encoding, so a value containing & or
        // = changes the query string.
        String url = String.format(URL_SHARE,
                webUrl,
                posterOpenId,
                flag, courseId, state, titleId);

        sr.setUrl(url);
        sr.setDesc(desc);
        sr.setImgUrl(imgUrl);
        sr.setTitle(title);
        // titleId and courseId are stored both inside the formatted URL and as separate fields on
        // the payload.
        sr.titleId = titleId;
        sr.courseId = courseId;
        r.setShareInfo(sr);

        Log.i(TAG, JSON.toJSONString(sr));

        return r;
    }

    public String getFrom() {
        return from;
    }

    public ShareResponse getShareInfo() {
        return shareInfo;
    }

    public String getShareType() {
        return shareType;
    }

    public int getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setShareInfo(ShareResponse shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
