package com.i61.ailesson.start;

import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;

/** ARouter initialises once per JVM: give it this test's Application, which records the screens it starts. */
public final class ARouterHost {
    private ARouterHost() {}

    public static void bind() throws Exception {
        for (String holder : new String[] {"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
    }
}
