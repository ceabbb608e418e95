/*
 * Rescues requests rejected for an outdated token by refreshing it and retrying once. A 200
 * response is parsed as a CommonResponse. If its business code is the outdated-code constant and a
 * refresh token is stored, the interceptor calls the refresh endpoint through the same chain and
 * writes the new access and refresh tokens onto the shared user info. It then replays the original
 * request with the new access token. If anything fails or does not apply, the first response is
 * returned unchanged.
 */
package com.i61.base.network.interceptors;

import android.text.TextUtils;

import com.braririo.util.AppConfig;
import com.google.gson.Gson;
import com.i61.base.entity.token.RefreshTokenResponse;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.CommonResponse;
import com.i61.base.network.NetworkConstants;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public class AutoRefreshTokenInterceptor implements Interceptor {

    /**
     * One shared Gson instance parses both the first response and the refresh response.
     */
    public Gson gson = new Gson();

    /**
     * Reads from a clone of the body source's buffer, so the bytes stay in the original buffer and
     * the response passed on still has an unread body; the text is only what that buffer currently
     * holds.
     */
    private String getResponseJson(ResponseBody responseBody) {
        BufferedSource source = responseBody.source();
        Buffer buffer = source.buffer();
        // 获取responseBody的副本对象
        Buffer cloneBuffer = buffer.clone();
        // 获取中文字符
        return cloneBuffer.readUtf8();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        try {
            if (response.code() == HttpURLConnection.HTTP_OK) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return response;
                }
                String jsonStr = getResponseJson(responseBody);
                // A body that is not valid JSON, or that has no result code, throws here and ends
                // in the catch below, which returns the first response.
                CommonResponse commonResponse = gson.fromJson(jsonStr, CommonResponse.class);
                // 仅在结果码为-7且存在refresh token时刷新
                if (commonResponse.getResultCode().getCode() != NetworkConstants.BIZ_CODE_OUTDATE || TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getRefreshToken())) {
                    return response;
                }

                // 请求刷新token
                Request refreshRequest = request.newBuilder()
                        .addHeader("Authorization", UserInfoManager.getInstance().getUserInfo().getRefreshToken())
                        .url(AppConfig.getBaseUrl() + "/ailesson/app/refreshToken.json").build();
                // The refresh request comes from the original builder, so it keeps the original
                // method, headers and body; only the URL changes and an Authorization header is
                // added.
                Response refreshResponse = chain.proceed(refreshRequest);
                // A failed refresh hands back the original outdated response, so the caller still
                // sees the expired-token business code.
                if (refreshResponse.code() != HttpURLConnection.HTTP_OK) {
                    return response;
                }
                String refreshJsonStr = getResponseJson(refreshResponse.body());
                RefreshTokenResponse refreshTokenResponse = gson.fromJson(refreshJsonStr, RefreshTokenResponse.class);
                // The refresh body is read the same way, and its result code must equal the
                // success constant before any token is replaced.
                if (refreshTokenResponse.getResultCode().getCode() != NetworkConstants.BIZ_CODE_SUCCESS) {
                    return response;
                }
                // Both tokens are stored before the replay, so the Authorization header built next
                // and any later request use the new pair.
                UserInfoManager.getInstance().getUserInfo().setAccessToken(refreshTokenResponse.getValue().getAccessToken());
                UserInfoManager.getInstance().getUserInfo().setRefreshToken(refreshTokenResponse.getValue().getRefreshToken());

                // 重新请求
                Request reSignRequest = request.newBuilder()
                        .addHeader("Authorization", UserInfoManager.getInstance().getUserInfo().getAccessToken()).build();
                // The replayed response replaces the first one; the retry happens once, with no
                // further refresh check on its result.
                return chain.proceed(reSignRequest);
            }
        } catch (Exception e) {
            // Exceptions from parsing, null user info or the replay are swallowed here, and
            // control falls through to return the first response.
            e.printStackTrace();
        }
        return response;
    }
}
