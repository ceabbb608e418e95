package com.i61.im.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import androidx.test.core.app.ApplicationProvider;
import com.i61.base.entity.LiveLicenseData;
import com.i61.live.player.data.LiveIMInfo;
import android.os.Looper;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tourist enters a live room's chat with a signature from the gateway, and messages go out as the content scan filtered them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveChatTest extends AppFixture {
    @Before
    public void setUp() throws Exception {
        Application app = plainApp();
        java.lang.reflect.Field instance = TXLiveIMService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // process-wide singleton bound to the gateway it first saw
    }

    /** The chat SDK answers on the main thread, as on a device: wait for the first value while it runs. */
    private static <T> T first(Flowable<T> flow) throws InterruptedException {
        List<T> values = new CopyOnWriteArrayList<>();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        flow.subscribe(values::add, errors::add);
        for (int i = 0; i < 500 && values.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
        return values.get(0);
    }

    @Test
    public void touristJoinsTheRoomChatAndSendsAModeratedMessage() throws Exception {
        TXLiveIMService chat = TXLiveIMService.Companion.get();
        chat.init(ApplicationProvider.getApplicationContext(), new LiveIMInfo("live-group-9", null),
                Collections.singletonMap(LiveLicenseData.Companion.getCACHE_KEY(), "{\"SDKAppID\":\"1400000001\",\"aiSecretKey\":\"ai-key\"}"));

        assertTrue(first(chat.enterRoom(null, "live-group-9")));
        assertEquals("*** 老师好", first(chat.sendMsg("加微信 老师好", "live-group-9")));
        assertEquals("画得真棒", first(chat.sendMsg("画得真棒", "live-group-9")));
    }
}
