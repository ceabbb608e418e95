/*
 * Holds the token returned after an SMS code is sent; the no-argument constructor leaves it null
 * until it is set.
 */
package com.i61.aiutil.entity.net.response;

public class RspSmsCode {
    private String verificationCodeToken;

    public RspSmsCode() {
    }

    public String getVerificationCodeToken() {
        return verificationCodeToken;
    }

    public void setVerificationCodeToken(String verificationCodeToken) {
        this.verificationCodeToken = verificationCodeToken;
    }
}
