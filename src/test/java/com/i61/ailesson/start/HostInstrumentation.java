package com.i61.ailesson.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import com.braririo.util.ForegroundCallbacks;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.common.AppSdkManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.okdownload.OkDownload;
import java.lang.reflect.Field;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * AppApplication swaps the ActivityThread's Instrumentation for its own (to swallow DeadSystemException);
 * Robolectric, the host, needs its own back before it tears the test down.
 */
public final class HostInstrumentation {
    private HostInstrumentation() {}

    /**
     * Once the privacy protocol is agreed to, the app binds the download service of its other process at start;
     * the host answers with that service in this one (Robolectric hands back a null binder otherwise).
     */
    public static void answerDownloadService() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
    }

    public static void restore() throws Exception {
        Object thread = RuntimeEnvironment.getActivityThread();
        Field field = thread.getClass().getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        field.set(thread, host);
        // The next test's app starts as a new process would: protocol not yet read, no download engine
        for (String flag : new String[] {"isAgreeProtocol", "isAgreeGuard"}) {
            Field agreed = AppSdkManager.class.getDeclaredField(flag);
            agreed.setAccessible(true);
            agreed.setBoolean(null, false);
        }
        Field downloads = OkDownload.class.getDeclaredField("singleton");
        downloads.setAccessible(true);
        downloads.set(null, null);
        // nor the AR config's subscriptions to logins and foregrounds (ARConfig.init), nor a bound file downloader
        if (EventBus.getDefault().isRegistered(ARConfig.INSTANCE)) EventBus.getDefault().unregister(ARConfig.INSTANCE);
        Field listeners = ForegroundCallbacks.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(ForegroundCallbacks.get())).removeIf(l -> l.getClass().getName().startsWith(ARConfig.class.getName()));
        if (com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext() != null) FileDownloader.getImpl().unBindService(); // only once set up
    }
}
