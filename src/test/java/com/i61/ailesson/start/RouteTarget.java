package com.i61.ailesson.start;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/** The activity class that ARouter's tables give for a route path. */
final class RouteTarget {
    private RouteTarget() {}

    static String activityOf(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination().getName();
    }
}
