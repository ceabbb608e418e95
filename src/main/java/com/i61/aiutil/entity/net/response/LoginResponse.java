/*
 * Sign-in answer that holds the user id, the session token and the phone as private fields, each
 * with a getter and a setter.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

/**
 * The signed-in user and its token.
 */
@Keep
public class LoginResponse {
    /**
     * Boxed Long, so a missing id stays null, and unboxing it into a long would throw.
     */
    private Long userId;
    private String userToken;
    private String phone;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
