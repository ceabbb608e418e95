package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Asks for an SMS login code for a phone number (area: its country code).
 */
public class PhoneVerifyRequest extends BaseRequest {
    private String phone;
    private String area;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
