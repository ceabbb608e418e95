package com.i61.airouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.ForegroundCallbacks;
import com.braririo.util.LocalStorage;
import com.google.gson.Gson;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.base.application.BaseAppApplication;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import com.i61.base.util.SharedPreferencesUtil;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** Jobs 19, 114 (and the route forms of JOBS.md §1/§5): a link handed to AppRouter opens the right page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRouterTest {
    /** The screens' route tables are not in the build yet, so every navigation ends here with its postcard. */
    public static class Lost implements DegradeService {
        static final List<Postcard> postcards = new ArrayList<>();
        @Override public void onLost(Context context, Postcard postcard) { postcards.add(postcard); }
        @Override public void init(Context context) {}
    }

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(AppConfig.BASE_URL_PROPERTY, (server = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        LocalStorage.init(app);
        BaseAppApplication.application = app;
        ForegroundCallbacks.get(app); // the KV config that login reads starts with the app
        AppConfig.init("https://gw-ai.example", false);
        RxRetrofitBuilder.retrofit = null;
        ARouter.init(app);
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, Lost.class, "/tests/lost", "tests", -1, Integer.MIN_VALUE);
        for (String name : new String[] {"providersIndex", "routes"}) {
            Field f = warehouse.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<String, RouteMeta>) f.get(null)).put(name.equals("routes") ? meta.getPath() : DegradeService.class.getName(), meta);
        }
        Lost.postcards.clear();
        UserInfoManager.getInstance().deleteUserInfo();
    }

    private static void logIn() {
        UserInfoManager.getInstance().deleteUserInfo(); // the next getInstance() reads the stored user
        UserInfoData user = new UserInfoData();
        user.setUserId("u1");
        user.setAccessToken("a1");
        SharedPreferencesUtil.getInstance().putString(UserInfoManager.USER_INFO_KEY, new Gson().toJson(user));
    }

    private static Postcard open(String url) {
        AppRouter.get().handle(url);
        assertEquals(1, Lost.postcards.size());
        return Lost.postcards.remove(0);
    }

    @Test
    public void cmsLinkNeedingLoginSendsTouristToLoginThenOpensInWebViewOnceLoggedIn() {
        String link = "https://webapp.example/h5/shop?goodsId=5268&needLogin=1";
        Postcard login = open(link);
        assertEquals("/app/LoginPhoneActivity", login.getPath());
        assertEquals(link, login.getExtras().getString("router_url"));
        assertFalse(login.getExtras().getBoolean("canOneKeyLogin"));

        logIn();
        Postcard web = open(link);
        assertEquals("/aicourse/CommonWebViewActivity", web.getPath());
        assertEquals(link, web.getExtras().getString("web_url"));
    }

    @Test
    public void commonActionsOpenTheirNativePages() {
        Postcard tab = open(AppRouter.RouterLinkPrefix.sSwitchToMainTabLesson + "&page_source=push");
        assertEquals("/app/MainTabActivity", tab.getPath());
        assertEquals(1, tab.getExtras().getInt("index"));
        assertEquals("push", tab.getExtras().getString("page_source"));
        assertTrue((tab.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, open("https://Common/switchMainTab?tabName=nope").getExtras().getInt("index"));

        assertEquals("/app/EyeProtectionCenterActivity", open("https://Common/unifiedJumpView?pageCodename=EyeCare").getPath());
        assertEquals("/ar/ARCameraActivity", open(AppRouter.RouterLinkPrefix.sOpenARCamera).getPath());
        assertEquals("/app/PersonalInfoV2Activity", open(AppRouter.RouterLinkPrefix.sOpenEditUserInfo).getPath());
        assertEquals("/app/ForTestActivity", open("https://common/openTest").getPath());
        Postcard login = open("https://Common/openLogin");
        assertEquals("/app/LoginPhoneActivity", login.getPath());
        assertNull(login.getExtras().getString("router_url"));
        assertEquals("/app/SetActivity", open("/app/SetActivity?from=push").getPath());
    }

    @Test
    public void unknownOrMalformedLinksOpenNothing() {
        for (String url : new String[] {null, "  ", "https://Common/unifiedJumpView?pageCodename=Nope",
                "https://Common/noSuchAction", "weixin://dl/business"}) {
            AppRouter.get().handle(url);
        }
        AppRouter.jump2CourseVideo("", null, null, 0, null);
        assertEquals(0, Lost.postcards.size());
    }

    @Test
    public void lessonOpensTheCoursePageWithItsPlaceAndLesson() {
        Lesson lesson = new Lesson();
        lesson.setUserCourseId(77L);
        AppRouter.jump2CourseVideo("https://webapp.example/course?id=1", lesson, "12-01", 3, "首页");
        Postcard p = Lost.postcards.remove(0);
        assertEquals("/aicourse/CourseVideoActivity", p.getPath());
        assertEquals("https://webapp.example/course?id=1", p.getExtras().getString("web_url"));
        assertEquals("12-01", p.getExtras().getString("course_time"));
        assertEquals("首页", p.getExtras().getString("course_source"));
        assertEquals(3, p.getExtras().getInt("location_order"));
        assertEquals(77L, p.getExtras().getLong("userCourseId"));
        assertTrue(p.getExtras().getString("lesson_info").contains("\"userCourseId\":77"));
    }
}
