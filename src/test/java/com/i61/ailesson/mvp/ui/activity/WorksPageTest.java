package com.i61.ailesson.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.braririo.util.AppConfig;
import com.i61.base.network.RxRetrofitBuilder;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import stubs.backend.BackendServer;

/** The works pages' tests: one backend stand-in per class, and waiting for the app's answers. */
abstract class WorksPageTest {
    static BackendServer backend;
    static String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(AppConfig.BASE_URL_PROPERTY, base = (backend = new BackendServer()).start(0));
        RxRetrofitBuilder.retrofit = null; // a client left by an earlier class points at its stopped server
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
