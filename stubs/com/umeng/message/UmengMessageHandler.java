// Stand-in for Umeng push (com.umeng.message; the served 6.0.1 AAR fails bytecode verification on the JVM): handles arriving messages (none arrive: there is no push service here).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
