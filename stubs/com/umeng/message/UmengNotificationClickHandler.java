// Stand-in for Umeng push (com.umeng.message; the served 6.0.1 AAR fails bytecode verification on the JVM): what a tap on a push notification does: open the app, an activity or a URL.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openActivity(Context context, UMessage msg) {
        if (msg.activity != null && !msg.activity.isEmpty()) {
            context.startActivity(new Intent().setClassName(context, msg.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (msg.url != null && !msg.url.isEmpty()) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
