/*
 * Application base that builds the activity manager and its lifecycle callback at startup, exposes
 * the application and its context through static accessors, and holds a WeChat API handle set by
 * other code. onCreate fills the statics, so getContext, getmApplication and showToast see null
 * until it has run. It also replaces RxJava's global error handler, so errors RxJava cannot
 * deliver are logged and reported instead of crashing the process. onTerminate unregisters the
 * callback and releases the manager.
 */
package com.i61.base.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.braririo.log.LogUtil;
import com.i61.base.base.ActivityLifecycle;
import com.i61.base.base.ActivityManager;
import com.i61.base.event.RxEventBus;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class BaseAppApplication extends Application {

    public ActivityManager activityManager;
    public ActivityLifecycle activityLifecycle;
    public static Application application;
    private static IWXAPI api;
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public BaseAppApplication() {
        super();
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        application = this;
        // The manager must exist before the lifecycle callback that wraps it is created and
        // registered.
        activityManager = ActivityManager.getInstance(this);
        activityLifecycle = new ActivityLifecycle(activityManager);
        registerActivityLifecycleCallback(activityLifecycle);
        activityManager.setRxEventBus(RxEventBus.getInstance());
        setRxJavaErrorHandler();
    }

    public static void showToast(String text) {
        // Null or empty text shows nothing; the toast uses the application context, so no activity
        // is needed.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so this cleanup does not run on
        // real devices.
        if (activityLifecycle != null) unregisterActivityLifecycleCallback(activityLifecycle);
        if (activityManager != null) {
            activityManager.release();
            activityManager = null;
        }
    }
    public static Application getmApplication() {
        return application;
    }

    /**
     * Returns null until some other code has called setApi.
     */
    public static IWXAPI getApi() {
        return api;
    }

    public static void setApi(IWXAPI api) {
        BaseAppApplication.api = api;
    }
    /**
     * 为了避免被RxJava强制崩溃，替换默认的ErrorHandler
     */
    private void setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Every error is logged first; unknown-host and socket-timeout errors stop here,
                // and all others go to the crash reporter as caught exceptions, so none of them is
                // rethrown.
                LogUtil.log("RxJavaError: " + throwable.getMessage());
                if (throwable instanceof UnknownHostException ||
                        throwable instanceof SocketTimeoutException) {
                    // 忽略网络问题
                    return;
                }
                CrashReport.postCatchedException(throwable);
            }
        });
    }


    public ActivityLifecycle getmActivityLifecycle() {
        return activityLifecycle;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks activityLifecycleCallback) {
        registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void unregisterActivityLifecycleCallback(ActivityLifecycleCallbacks activityLifecycleCallback) {
        unregisterActivityLifecycleCallbacks(activityLifecycleCallback);
    }
}
