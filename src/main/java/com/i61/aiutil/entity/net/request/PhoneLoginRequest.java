/*
 * Body of the phone sign-in call. Its six fields sit next to the device and app fields inherited
 * from BaseRequest, so one object carries both. It is a plain mutable bean: no setter checks,
 * trims or validates its value, so any format rule for phone, code or countryCode is left to
 * whoever fills it.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Signs in with a phone number and its SMS code; a new user is registered with the given source and channel.
 */
public class PhoneLoginRequest extends BaseRequest {
    private String phone;
    private String code;
    /**
     * Primitive int, so if the setter is never called the value is 0, not null.
     */
    private int registerSource;
    private String countryCode;
    private String area;
    private String registerChannelId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRegisterSource() {
        return registerSource;
    }

    public void setRegisterSource(int registerSource) {
        this.registerSource = registerSource;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRegisterChannelId() {
        return registerChannelId;
    }

    public void setRegisterChannelId(String registerChannelId) {
        this.registerChannelId = registerChannelId;
    }
}
