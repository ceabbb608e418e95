package com.i61.ailesson.start;

import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;

/**
 * AppApplication swaps the ActivityThread's Instrumentation for its own (to swallow DeadSystemException);
 * Robolectric, the host, needs its own back before it tears the test down.
 */
public final class HostInstrumentation {
    private HostInstrumentation() {}

    public static void restore() throws Exception {
        Object thread = RuntimeEnvironment.getActivityThread();
        Field field = thread.getClass().getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        field.set(thread, host);
    }
}
