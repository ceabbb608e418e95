/*
 * Process-wide registry of live activities. It is fed through the static addActivity and
 * removeActivity and tracks the resumed activity separately in a static field. The singleton's
 * list is guarded by locking on the list itself. The start helpers pick the current activity if it
 * is not finishing and otherwise the application, so getInstance(Application) must have run for
 * starts to work when no activity is current. killAll and AppExit finish everything, and release
 * drops every reference.
 */
package com.i61.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.i61.base.event.RxEventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the live activities (fed by ActivityLifecycle) and the resumed one, and starts screens
 * from wherever the caller is.
 */
public class ActivityManager {
    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ActivityManager sInstance;
    /**
     * Static and not volatile: the setter and getter are expected to run on the main thread.
     */
    private static Activity sCurrentActivity;

    private Application mApplication;
    /**
     * Every read and write of this list in the class locks on the list itself.
     */
    private final List<Activity> mActivityList = new LinkedList<>();
    private RxEventBus mRxEventBus;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call overwrites the stored application and returns the same singleton.
     */
    public static ActivityManager getInstance(Application application) {
        ActivityManager manager = getInstance();
        manager.mApplication = application;
        return manager;
    }

    public void setRxEventBus(RxEventBus rxEventBus) {
        mRxEventBus = rxEventBus;
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrentActivity = activity;
    }

    public static void addActivity(Activity activity) {
        ActivityManager manager = getInstance();
        synchronized (manager.mActivityList) {
            // The contains check keeps an activity from being listed twice if it is added again.
            if (!manager.mActivityList.contains(activity)) {
                manager.mActivityList.add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        ActivityManager manager = getInstance();
        synchronized (manager.mActivityList) {
            manager.mActivityList.remove(activity);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the tracked set.
     */
    public List<Activity> getActivityList() {
        return mActivityList;
    }

    public boolean activityClassIsLive(Class<?> clazz) {
        synchronized (mActivityList) {
            for (Activity activity : mActivityList) {
                // Exact class match: a subclass of clazz does not count as live.
                if (activity.getClass().equals(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Finishes every activity and ends the process. */
    public void AppExit() {
        killAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Finishes every live activity. */
    public void killAll() {
        synchronized (mActivityList) {
            // Iterates a copy because the lock is reentrant: a removeActivity on this thread
            // during finish() would otherwise change the list mid-loop and throw
            // ConcurrentModificationException.
            for (Activity activity : new LinkedList<>(mActivityList)) {
                activity.finish();
            }
            mActivityList.clear();
        }
    }

    private Context startContext() {
        Activity current = sCurrentActivity;
        // A finishing activity is passed over, so a start is not lost on a screen that is closing.
        if (current != null && !current.isFinishing()) {
            return current;
        }
        // May be null if getInstance(Application) was never called; the callers then skip the
        // start.
        return mApplication;
    }

    public void startActivity(Intent intent) {
        Context context = startContext();
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivity(Class<?> activityClass) {
        Context context = startContext();
        if (context == null) {
            return;
        }
        startActivity(new Intent(context, activityClass));
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        Activity current = sCurrentActivity;
        if (current != null && !current.isFinishing()) {
            current.startActivityForResult(intent, requestCode);
        } else {
            // With no usable activity, the intent is still started, but no result comes back for
            // requestCode.
            startActivity(intent);
        }
    }

    public void release() {
        synchronized (mActivityList) {
            mActivityList.clear();
        }
        sCurrentActivity = null;
        mRxEventBus = null;
        mApplication = null;
    }
}
