/*
 * Starts an online support chat for a user, but here it only checks the access number and user id,
 * logs the request and shows a toast saying support cannot be reached. A missing accessId or
 * userId logs a warning and shows nothing.
 */
package com.m7.imkfsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * 在线客服入口：用接入号和用户身份开始客服会话。本构建不带客服 IM SDK，会话无法建立时提示用户。
 */
public class KfStartHelper {

    private static final String TAG = "KfStartHelper";

    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param accessId 客服接入号
     * @param userName 显示给客服的用户名
     * @param userId   用户 id
     */
    public void initSdkChat(String accessId, String userName, String userId) {
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(userId)) {
            Log.w(TAG, "initSdkChat: missing accessId or userId");
            return;
        }
        Log.i(TAG, "initSdkChat: accessId=" + accessId + ", user=" + userName + "(" + userId + ")");
        // No toast is shown when the activity is null or already finishing.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "在线客服暂时无法连接，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
