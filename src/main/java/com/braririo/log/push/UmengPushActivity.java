/*
 * Activity that receives a tapped push message as an Intent. onMessage parses the "body" extra as
 * JSON into a UMessage and passes it to UmengPushManager.openUmengUrl, marked as coming from this
 * activity. If the JSON cannot be parsed, it starts the splash activity by class name instead. The
 * activity finishes itself in both cases.
 */
package com.braririo.log.push;

import android.content.Intent;
import android.os.Bundle;

import com.braririo.log.LogUtil;
import com.braririo.log.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengPushActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("UmengPushActivity.onCreate");
        setContentView(R.layout.activity_umeng_push);
    }

    @Override
    public void onMessage(Intent intent) {
        // The click is reported to the push auto-track helper first, and then the base class
        // handles the intent.
        PushAutoTrackHelper.onUMengActivityMessage(intent);
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtil.log("UmengPushActivity.body:" + body);
        try {
            JSONObject jsonObject = new JSONObject(body);
            UMessage uMessage = new UMessage(jsonObject);
            // The true flag is passed through to UmengPushCallback.openUrl as fromActivity.
            UmengPushManager.openUmengUrl(this, uMessage, true);
        } catch (JSONException exception) {
            LogUtil.log("UmengPushActivity.JSONException: " + exception.getMessage());
            Intent mainIntent = new Intent();
            mainIntent.setClassName(getApplicationContext(), "com.i61.ailesson.mvp.ui.activity.SplashActivity");
            startActivity(mainIntent);
        }
        // finish runs on both the success path and the JSON-failure path, so this activity never
        // stays open.
        finish();
    }
}
