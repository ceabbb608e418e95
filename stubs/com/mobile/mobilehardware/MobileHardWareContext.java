// Stand-in for MobileHardware (com.mobile.mobilehardware): the application context the helpers read
// from (the app never calls the library's init, so it is looked up from the running process).
package com.mobile.mobilehardware;

import android.content.Context;

public final class MobileHardWareContext {
    private MobileHardWareContext() {
    }

    public static Context get() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
