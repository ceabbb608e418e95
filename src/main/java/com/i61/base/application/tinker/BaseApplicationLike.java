/*
 * Tinker application-like delegate that does the same startup work as a plain Application
 * subclass. It installs MultiDex when the base context attaches. Then onCreate stores the real
 * Application statically, builds the activity manager and its lifecycle callback, attaches the
 * event bus and initialises the file manager. getApplicationContext and showToast depend on
 * onCreate having run, and onTerminate clears that reference again.
 */
package com.i61.base.application.tinker;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.i61.base.application.file.FileManager;
import com.i61.base.base.ActivityLifecycle;
import com.i61.base.base.ActivityManager;
import com.i61.base.event.RxEventBus;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class BaseApplicationLike extends DefaultApplicationLike {
    public static final String TAG = "Tinker.BaseApplicationLike";
    public ActivityManager activityManager;
    public ActivityLifecycle activityLifecycle;
    private static Application mApplication;

    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(mApplication, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed on the base context passed in, because the delegate is not itself
        // a Context.
        MultiDex.install(base);
    }

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Once set, showToast and getApplicationContext have an Application to use until
        // onTerminate clears it.
        mApplication = getApplication();
        activityManager = ActivityManager.getInstance(getApplication());
        activityLifecycle = new ActivityLifecycle(activityManager);
        registerActivityLifecycleCallback(activityLifecycle);
        activityManager.setRxEventBus(RxEventBus.getInstance());
        FileManager.init(getApplication());
    }

    /**
     * Returns the stored Application, which is null before onCreate and after onTerminate.
     */
    public static Application getApplicationContext() {
        return mApplication;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (activityLifecycle != null) unregisterActivityLifecycleCallback(activityLifecycle);
        if (activityManager != null) {
            activityManager.release();
            activityManager = null;
        }
        if (mApplication != null) mApplication = null;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks activityLifecycleCallback) {
        // Callbacks are registered on the real Application obtained from the delegate, because
        // this object is not an Application.
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void unregisterActivityLifecycleCallback(Application.ActivityLifecycleCallbacks activityLifecycleCallback) {
        getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallback);
    }
}
