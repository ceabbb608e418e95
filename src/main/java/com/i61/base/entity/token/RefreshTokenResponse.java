/*
 * Token refresh answer: CommonResponse supplies the envelope, and its payload type is the nested
 * Token.
 */
package com.i61.base.entity.token;

import com.i61.base.network.CommonResponse;

/**
 * Answer of the token refresh: a new access token and refresh token.
 */
public class RefreshTokenResponse extends CommonResponse<RefreshTokenResponse.Token> {

    /**
     * Holds the new accessToken and refreshToken. The setters store whatever they are given and
     * check nothing.
     */
    public static class Token {
        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }
}
