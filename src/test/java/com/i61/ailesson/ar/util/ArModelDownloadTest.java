package com.i61.ailesson.ar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.FileUtils;
import com.braririo.util.AppConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i61.ailesson.ar.entity.bean.ARInfo;
import com.i61.ailesson.ar.entity.bean.ARModule;
import com.i61.ailesson.start.BackendUser;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.backend.BackendServer;

/** Job 90: at start the app keeps the AR characters' models; after a login it fetches the server's list and downloads and unpacks every model. */
@RunWith(RobolectricTestRunner.class)
public class ArModelDownloadTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(AppConfig.BASE_URL_PROPERTY, (backend = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
    }

    @Before
    public void setUp() {
        RxRetrofitBuilder.retrofit = null; // built for an earlier test's server
    }

    @After
    public void tearDown() throws Exception {
        UserInfoManager.getInstance().deleteUserInfo();
        RxRetrofitBuilder.retrofit = null;
        HostInstrumentation.restore();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the downloader batches its callbacks every 10 ms
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    @Test
    public void everyCharactersModelIsDownloadedAndUnpackedAfterLogin() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // automatic model downloads wait for Wi-Fi; the network-state permission is granted at install
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the downloader's service, bound in this process
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        FileUtils.deleteAllInDir(ARConfig.INSTANCE.getCachePath());

        ARConfig.INSTANCE.init(); // what the main process runs once the privacy protocol is agreed
        await("config kept", () -> EventBus.getDefault().isRegistered(ARConfig.INSTANCE) && ARConfig.INSTANCE.getArConfig() != null);
        long bundled = ARConfig.INSTANCE.getArConfig().getVersion();

        BackendUser user = BackendUser.logIn(backend, "13800138201");
        JsonObject list = user.post("/pjx-mobile/o/arcamera/listCharactersWithVersion", "{}").getAsJsonObject("data");
        long version = list.get("version").getAsLong();
        assertTrue(version > bundled);
        EventBus.getDefault().post("login_success");
        await("models downloaded", () -> ARConfig.INSTANCE.getArConfig().getVersion() == version);

        ARInfo local = ARConfig.INSTANCE.getArConfig();
        assertEquals(list.getAsJsonArray("respDtoList").size(), local.getModels().size());
        for (JsonElement e : list.getAsJsonArray("respDtoList")) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("enName").getAsString();
            ARModule module = local.getModels().stream().filter(m -> name.equals(m.getModelName())).findFirst().orElseThrow();
            assertEquals(c.get("zipMd5").getAsString(), module.getMd5());
            assertEquals(c.get("isLock").getAsInt() == 1, module.isLock());
            assertTrue(new File(ARConfig.INSTANCE.getModulePath(), name + "/" + name + ".json").isFile());
        }
    }
}
