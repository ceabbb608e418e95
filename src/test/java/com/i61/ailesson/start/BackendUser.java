package com.i61.ailesson.start;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i61.base.manager.UserInfoManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.BackendServer;

/** A phone user logged in at the backend stand-in (SMS code, then login), stored as the app's user. */
public final class BackendUser {
    public final String token;
    public final String userId;
    private final String base;

    private BackendUser(String base, String token, String userId) {
        this.base = base;
        this.token = token;
        this.userId = userId;
    }

    public static BackendUser logIn(BackendServer backend, String phone) throws Exception {
        String base = backend.baseUrl();
        post(base, null, "/pjx-uc/user/getSMSCodeForApp", "{\"phone\":\"" + phone + "\"}");
        JsonObject data = post(base, null, "/pjx-uc/user/loginWithSMSCode",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + backend.lastSmsCode(phone) + "\"}").getAsJsonObject("data");
        BackendUser user = new BackendUser(base, data.get("userToken").getAsString(), data.get("userId").getAsString());
        UserInfoManager.getInstance().deleteUserInfo();
        UserInfoManager.getInstance().saveToken(user.token, user.userId);
        return user;
    }

    /** A call made as this user (what another screen or the operator would do). */
    public JsonObject post(String path, String json) throws Exception {
        return post(base, token, path, json);
    }

    private static JsonObject post(String base, String token, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(base + path).post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) b.header("user-auth", token);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }
}
