/*
 * Builds the request that asks for an SMS verification code. The two constructors fill different
 * sets of fields and leave the rest at their defaults: null for strings and false for happySalt.
 * The fields are private, so after construction only the setters can change them.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

public class SendCodeRequest extends BaseRequest {

    private String mobile;
    private String areaCode;
    /**网易的二次校验*/
    private String nECaptchaValidate;
    /**
     *0：注册短信验证码
     * 2：登录短信验证码
     * 3：修改密码时校验短信验证码的正确性
     * 4：忘记密码时校验短信验证码的正确性
     * 5：修改手机号时校验短信验证码的正确性
     */
    private String msgType;
    private boolean happySalt;
    private String appSceneKey;
    private String captchaSencondCode;

    /**
     * Sets the captcha second-check value and msgType, which takes one of the codes listed on that
     * field, such as "2" for a login code; happySalt, appSceneKey and captchaSencondCode keep
     * their defaults here.
     */
    public SendCodeRequest(String mobile, String areaCode,String nECaptchaValidate,String msgType) {
        this.mobile = mobile;
        this.areaCode = areaCode;
        this.nECaptchaValidate = nECaptchaValidate;
        this.msgType = msgType;
    }

    /**
     * Sets happySalt, appSceneKey and captchaSencondCode instead; nECaptchaValidate and msgType
     * stay null unless a setter fills them later.
     */
    public SendCodeRequest(String mobile, String areaCode, boolean happySalt, String appSceneKey, String captchaSencondCode) {
        this.mobile = mobile;
        this.areaCode = areaCode;
        this.happySalt = happySalt;
        this.appSceneKey = appSceneKey;
        this.captchaSencondCode = captchaSencondCode;
    }

    public String getAppSceneKey() {
        return appSceneKey;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCaptchaSencondCode() {
        return captchaSencondCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getnECaptchaValidate() {
        return nECaptchaValidate;
    }

    public boolean isHappySalt() {
        return happySalt;
    }

    public void setAppSceneKey(String appSceneKey) {
        this.appSceneKey = appSceneKey;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCaptchaSencondCode(String captchaSencondCode) {
        this.captchaSencondCode = captchaSencondCode;
    }

    public void setHappySalt(boolean happySalt) {
        this.happySalt = happySalt;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setnECaptchaValidate(String nECaptchaValidate) {
        this.nECaptchaValidate = nECaptchaValidate;
    }
}
