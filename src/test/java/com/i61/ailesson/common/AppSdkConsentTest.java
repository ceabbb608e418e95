/*
 * Calls AppSdkManager.initWithAgree twice on the same application and checks what each call
 * started. The first runs with the agreement flag unset, so the download engine and the device-id
 * request are expected not to have started. The flag is then set in multi-process storage, and the
 * second call is expected to set up OkDownload with the custom file strategy, record the OAID
 * request and bind the course SDK to this application.
 */
package com.i61.ailesson.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import com.braririo.util.LocalStorage;
import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Third-party SDKs and the install attribution start only once the privacy protocol is agreed. */
@RunWith(RobolectricTestRunner.class)
public class AppSdkConsentTest extends AppFixture {
    /**
     * Reads OkDownload's private static singleton field by reflection, so the test can tell that
     * no engine exists; OkDownload.with() builds one when it is absent, so it could not show this.
     */
    private static Object downloadEngine() throws Exception {
        Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        return singleton.get(null);
    }

    @Test
    public void nothingStartsBeforeConsentAndEverythingAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSdkManager.initWithAgree(app);
        assertNull(downloadEngine());
        assertFalse("no device id asked for", LocalStorage.getBoolean("IS_OAID_INIT", false));

        // Sets the agreement flag in the MP_BASE_MAP store. This must happen between the two
        // initWithAgree calls, since the second call is the one expected to start everything.
        LocalStorage.putBooleanMP("MP_BASE_MAP", "is_agree_protocol", true);
        AppSdkManager.initWithAgree(app);
        assertTrue(OkDownload.with().processFileStrategy() instanceof CustomProcessFileStrategy);
        assertTrue("OAID asked for (not supported here), attribution sent without it", LocalStorage.getBoolean("IS_OAID_INIT", false));
        assertSame(app, XDTAiCourseSDK.Companion.getInstance().getApplicationContext());
    }
}
