/*
 * Registered once as the application's activity lifecycle callbacks, it counts the app as
 * foreground from any activity resume. It counts the app as background only when no activity
 * resumes within CHECK_DELAY after a pause. Listeners get one call per transition. Lifecycle
 * callbacks and the delayed check all run on the main thread, which is why the flags are plain
 * fields.
 */
package com.braririo.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app as a whole goes to the foreground or the background.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Grace period in milliseconds that lets one activity pause and the next resume without a
     * background event.
     */
    private static final long CHECK_DELAY = 500;
    private static ForegroundCallbacks instance;

    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being notified.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground = false;
    private boolean paused = true;
    private Runnable check;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get(Application application) {
        return init(application);
    }

    /**
     * Needs ContextHolder.init to have run with a context whose application context is the
     * Application.
     */
    public static ForegroundCallbacks get() {
        if (instance == null) {
            Context context = ContextHolder.getContext();
            return init((Application) context.getApplicationContext());
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Example: activity A pauses at 0 ms and B resumes at 100 ms, so A's pending check is
        // removed and no background event fires.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // The check runs CHECK_DELAY later and reports background only if no resume came in
        // between.
        handler.postDelayed(check = () -> {
            if (foreground && paused) {
                foreground = false;
                for (Listener l : listeners) {
                    l.onBecameBackground();
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
