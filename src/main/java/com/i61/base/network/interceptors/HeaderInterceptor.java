/*
 * Attaches the stored access token to each outgoing request as a "user-auth" header. The token
 * comes from getUserInfo(), or from getUserInfoMP() when that returns null. A missing or empty
 * token is logged and the request goes out without the header. After a 200 response, a non-empty
 * "reset-auth" header is saved through saveToken as the new token for the current user id.
 */
package com.i61.base.network.interceptors;

import android.text.TextUtils;

import com.braririo.log.LogUtil;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * Prefix shared by every log line this interceptor writes.
     */
    private static final String TAG = "http->>>";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder newBuilder = chain.request().newBuilder();

        // The primary user info takes precedence; the second source is only consulted when the
        // first is null.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            String AccessToken = UserInfoManager.getInstance().getUserInfo().getAccessToken();
            // Logging and adding are separate checks, so an empty token is reported and then
            // skipped rather than sent as an empty header.
            if (TextUtils.isEmpty(AccessToken)) {
                LogUtil.log(TAG, "sp token empty " + chain.request().url());
            }
            if (!StringUtils.isEmpty(AccessToken)) {
                newBuilder.addHeader("user-auth", AccessToken);
            }
        } else {
            UserInfoData userInfoMP = UserInfoManager.getInstance().getUserInfoMP();
            if (userInfoMP == null) {
                LogUtil.log(TAG, "mmvm userInfo null " + chain.request().url());
            } else {
                String AccessToken =userInfoMP.getAccessToken();
                if (TextUtils.isEmpty(AccessToken)) {
                    LogUtil.log(TAG, "mmvm token empty " + chain.request().url());
                }
                if (!StringUtils.isEmpty(AccessToken)) {
                    newBuilder.addHeader("user-auth", AccessToken);
                }
            }
        }
        Response response = chain.proceed(newBuilder.build());
        try {
            if (response.code() == HttpURLConnection.HTTP_OK) {
                LogUtil.log(TAG, "reset-auth before token");
                // The server can hand back a replacement token in this header on any successful
                // call.
                String tokenHeader = response.header("reset-auth");
                if (!TextUtils.isEmpty(tokenHeader)) {
                    // This reads getUserInfo() even when the request used the fallback source; if
                    // it returns null, the catch below swallows the exception and the token is not
                    // saved.
                    String userId = UserInfoManager.getInstance().getUserInfo().getUserId();
                    UserInfoManager.getInstance().saveToken(tokenHeader, userId);
                    LogUtil.log(TAG, chain.request().url() + " reset Auth");
                }
            } else {
                // Non-200 responses are only logged; the response is still returned unchanged.
                LogUtil.log(TAG, "reset-auth falied");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
