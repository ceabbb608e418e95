/*
 * Registers activities with an ActivityManager, keeps its current activity pointed at the most
 * recently resumed one, and detects returns from the background. Created activities are added
 * unless their intent opts out, and destroyed ones are removed. A started-minus-stopped counter
 * drives the foreground flag, and a background-to-foreground switch posts
 * AppStateChangeEvent(true) on the default EventBus.
 */
package com.i61.base.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.braririo.log.LogUtil;
import com.i61.base.datastatistics.AppStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private OnActivityCreateInter onActivityCreateInter;
    private ActivityManager mActivityManager;
    /**
     * Number of activities started but not yet stopped; zero means none is visible.
     */
    private int activityAcount;
    //默认用户再前台
    private boolean isForeground = true;

    public ActivityLifecycle(ActivityManager manager) {
        mActivityManager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        boolean isAddList = true;
        if (activity.getIntent() != null) {
            // An intent with "is_add_activity_list" set to true keeps the activity out of the
            // manager's list; without the extra it defaults to false, so the activity is added.
            isAddList = !activity.getIntent().getBooleanExtra("is_add_activity_list", false);
        }
        if (isAddList) {
            mActivityManager.addActivity(activity);
        }


        if (onActivityCreateInter != null) {
            onActivityCreateInter.onActivityCreate(activity);
        }

        LogUtil.debug("ActivityManager onActivityCreated = " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.debug("ActivityManager onActivityDestroyed = " + activity);

        if (ActivityManager.getCurrentActivity() == activity) {
            //当前activity变量指向的是当前栈顶的activity，此时activity已经destory，需要置空。
            mActivityManager.setCurrentActivity(null);
        }
        mActivityManager.removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.debug("ActivityManager setCurrentActivity = " + activity);
        mActivityManager.setCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Because isForeground starts true, the first start at launch posts no event; after going
        // to the background (count 0, flag false), the next start posts once and raises the count
        // to 1.
        if (activityAcount == 0 && !isForeground) {
            //app从后台切换前台时会触发，需要发送消息，进行相关操作
            EventBus.getDefault().post(new AppStateChangeEvent(true));
        }
        activityAcount++;
        isForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Switching activities starts the new one (count 2) before the old one stops (count 1), so
        // the count only reaches zero when the app really leaves the foreground.
        --activityAcount;
        if (activityAcount == 0) {
            //App切到后台
            isForeground = false;
        }
    }



    public boolean isActivityInstanceLive(Class<?> clazz) {
        return mActivityManager.activityClassIsLive(clazz);
    }

    public void setOnActivityCreateInter(OnActivityCreateInter onActivityCreateInter) {
        this.onActivityCreateInter = onActivityCreateInter;
    }

    public interface OnActivityCreateInter {
        void onActivityCreate(Activity activity);
    }
}
