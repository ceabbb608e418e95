/*
 * Checks AppRouter end to end against ARouter's real route tables. A local BackendServer supplies
 * the base URL for the whole class, and setUp resets the app singletons, initialises ARouter and
 * logs the user out before each test. open hands a link to AppRouter, and next polls the shadow
 * Application until a started activity appears. screen resolves an ARouter path to its destination
 * class name, so expectations come from the tables rather than fixed class names. The last test
 * reads the compiled classes with ASM, collects every @Route path, and requires the tables to map
 * each path to exactly that class.
 */
package com.i61.airouter;

import org.robolectric.shadows.ShadowLooper;
import com.alibaba.android.arouter.core.LogisticsCenter;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.android.arouter.facade.Postcard;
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
import com.i61.ailesson.start.ARouterHost;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** A link handed to AppRouter, in each form the app's modules, pushes and pages hand it, opens the right page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRouterTest {
    /**
     * One server serves the whole class: it starts before the first test and stops after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The string that start(0) returns becomes the base URL property, and the same assignment
        // keeps the server for stopServer.
        System.setProperty(AppConfig.BASE_URL_PROPERTY, (server = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later classes in this JVM do not
        // pick up its address.
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        LocalStorage.init(app);
        // The static application field is assigned by hand because the tests run on a plain
        // Application.
        BaseAppApplication.application = app;
        ForegroundCallbacks.get(app); // the KV config that login reads starts with the app
        AppConfig.init("https://gw-ai.example", false);
        // Cleared so that a Retrofit instance cached by an earlier test is not carried into this
        // one.
        RxRetrofitBuilder.retrofit = null;
        ARouter.init(app);
        ARouterHost.bind();
        // Every test starts logged out; logIn stores a user only where a test needs one.
        UserInfoManager.getInstance().deleteUserInfo();
    }

    private static void logIn() {
        UserInfoManager.getInstance().deleteUserInfo(); // the next getInstance() reads the stored user
        UserInfoData user = new UserInfoData();
        user.setUserId("u1");
        user.setAccessToken("a1");
        // The user is stored as Gson JSON under USER_INFO_KEY, the key UserInfoManager reads it
        // from.
        SharedPreferencesUtil.getInstance().putString(UserInfoManager.USER_INFO_KEY, new Gson().toJson(user));
    }

    /** The screen opened next: ARouter runs its interceptors on a pool thread, then starts it on the main thread. */
    private static Intent next() throws InterruptedException {
        Intent intent = null;
        // Up to 200 rounds, the first without sleeping and the rest 10 ms apart, so about 1990 ms
        // pass before the assertion gives up.
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(i == 0 ? 0 : 10);
            // Idling the main looper runs the start that ARouter posted from its pool thread; only
            // then does the shadow app hold the intent.
            ShadowLooper.idleMainLooper();
            intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        }
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    private static Intent open(String url) throws InterruptedException {
        AppRouter.get().handle(url);
        return next();
    }

    /** The activity that the route tables give for an ARouter path. */
    private static String screen(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // completion looks the path up in the route groups and fills in the destination; without
        // it getDestination() has nothing to return.
        LogisticsCenter.completion(postcard);
        return postcard.getDestination().getName();
    }

    @Test
    public void cmsLinkNeedingLoginSendsTouristToLoginThenOpensInWebViewOnceLoggedIn() throws Exception {
        String link = "https://webapp.example/h5/shop?goodsId=5268&needLogin=1";
        // Logged out, a needLogin=1 link is diverted to the phone login page, which receives the
        // whole link as router_url.
        Intent login = open(link);
        assertEquals(screen("/app/LoginPhoneActivity"), login.getComponent().getClassName());
        assertEquals(link, login.getExtras().getString("router_url"));
        assertFalse(login.getExtras().getBoolean("canOneKeyLogin"));

        logIn();
        // Once a user is stored, the same link opens the common WebView with the link unchanged in
        // web_url.
        Intent web = open(link);
        assertEquals(screen("/aicourse/CommonWebViewActivity"), web.getComponent().getClassName());
        assertEquals(link, web.getExtras().getString("web_url"));
    }

    @Test
    public void commonActionsOpenTheirNativePages() throws Exception {
        // The lesson-tab prefix plus page_source=push gives index 1, the source passed through,
        // and FLAG_ACTIVITY_CLEAR_TASK set.
        Intent tab = open(AppRouter.RouterLinkPrefix.sSwitchToMainTabLesson + "&page_source=push");
        assertEquals(screen("/app/MainTabActivity"), tab.getComponent().getClassName());
        assertEquals(1, tab.getExtras().getInt("index"));
        assertEquals("push", tab.getExtras().getString("page_source"));
        assertTrue((tab.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // An unknown tabName still opens the main tab, at index 0.
        assertEquals(0, open("https://Common/switchMainTab?tabName=nope").getExtras().getInt("index"));

        assertEquals(screen("/app/EyeProtectionCenterActivity"), open("https://Common/unifiedJumpView?pageCodename=EyeCare").getComponent().getClassName());
        assertEquals(screen("/ar/ARCameraActivity"), open(AppRouter.RouterLinkPrefix.sOpenARCamera).getComponent().getClassName());
        assertEquals(screen("/app/PersonalInfoV2Activity"), open(AppRouter.RouterLinkPrefix.sOpenEditUserInfo).getComponent().getClassName());
        // A lowercase host, "common", routes the same as "Common".
        assertEquals(screen("/app/ForTestActivity"), open("https://common/openTest").getComponent().getClassName());
        Intent login = open("https://Common/openLogin");
        assertEquals(screen("/app/LoginPhoneActivity"), login.getComponent().getClassName());
        // Opened through the openLogin action, login carries no router_url, unlike the needLogin
        // case.
        assertNull(login.getExtras().getString("router_url"));
        // A bare ARouter path with a query string opens its page directly.
        assertEquals(screen("/app/SetActivity"), open("/app/SetActivity?from=push").getComponent().getClassName());
    }

    @Test
    public void unknownOrMalformedLinksOpenNothing() throws Exception {
        // Null, blank, an unknown page code, an unknown action and a non-http scheme; the loop has
        // no catch, so each must be dropped without throwing.
        for (String url : new String[] {null, "  ", "https://Common/unifiedJumpView?pageCodename=Nope",
                "https://Common/noSuchAction", "weixin://dl/business"}) {
            AppRouter.get().handle(url);
        }
        // An empty URL with a null lesson must not open the course page either.
        AppRouter.jump2CourseVideo("", null, null, 0, null);
        // Polling cannot tell when nothing is meant to start, so a fixed 200 ms wait covers
        // ARouter's pool thread before the single check.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());
    }

    @Test
    public void lessonOpensTheCoursePageWithItsPlaceAndLesson() throws Exception {
        Lesson lesson = new Lesson();
        lesson.setUserCourseId(77L);
        // The time, place order 3 and source arrive as separate extras, and the lesson also
        // travels serialised as lesson_info.
        AppRouter.jump2CourseVideo("https://webapp.example/course?id=1", lesson, "12-01", 3, "首页");
        Intent p = next();
        assertEquals(screen("/aicourse/CourseVideoActivity"), p.getComponent().getClassName());
        assertEquals("https://webapp.example/course?id=1", p.getExtras().getString("web_url"));
        assertEquals("12-01", p.getExtras().getString("course_time"));
        assertEquals("首页", p.getExtras().getString("course_source"));
        assertEquals(3, p.getExtras().getInt("location_order"));
        assertEquals(77L, p.getExtras().getLong("userCourseId"));
        // Only userCourseId is set on the Lesson, so the check looks for that field inside the
        // JSON rather than comparing the whole string.
        assertTrue(p.getExtras().getString("lesson_info").contains("\"userCourseId\":77"));
    }

    private static Object warehouse(String name) throws Exception {
        // Warehouse keeps ARouter's tables in static fields, which are read here by name.
        Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Every class of the build marked @Route (found in its bytecode) is what ARouter's tables give for its path. */
    @SuppressWarnings("unchecked")
    @Test
    public void everyRoutedClassIsFoundByItsPath() throws Exception {
        Map<String, String> marked = new TreeMap<>();
        // From the resource file, four ".." steps climb past AppRouter.class, airouter, i61 and
        // com, e.g. .../classes/com/i61/airouter/AppRouter.class normalises to .../classes, the
        // root the walk covers.
        Path classes = Paths.get(AppRouter.class.getResource("AppRouter.class").toURI()).resolve("../../../..").normalize();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                // Only class headers and annotations are needed, so code, debug info and frames
                // are skipped while reading.
                new ClassReader(Files.readAllBytes(f)).accept(new ClassVisitor(Opcodes.ASM9) {
                    String name;
                    // ASM calls visit before any annotation of the class, so name is already set
                    // when a Route is met.
                    @Override public void visit(int version, int access, String internalName, String signature, String superName, String[] interfaces) { name = internalName.replace('/', '.'); }
                    @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        // Route is matched by its type descriptor; any other annotation gets a
                        // null visitor and is not read.
                        return !desc.equals("Lcom/alibaba/android/arouter/facade/annotation/Route;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            // Only the path member is kept, keyed by path, so marked maps each
                            // routed path to the class declaring it.
                            @Override public void visit(String key, Object value) { if (key.equals("path")) marked.put((String) value, name); }
                        };
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        }
        // the tables: groups already loaded, plus the registered groups not loaded yet
        Map<String, RouteMeta> tables = new HashMap<>((Map<String, RouteMeta>) warehouse("routes"));
        // groupsIndex holds one loader class per group; constructing it and calling loadInto adds
        // its routes, so groups not yet loaded are counted too.
        for (Class<?> group : ((Map<String, Class<?>>) warehouse("groupsIndex")).values())
            ((IRouteGroup) group.getConstructor().newInstance()).loadInto(tables);
        Map<String, String> routed = new TreeMap<>();
        tables.forEach((path, meta) -> routed.put(path, meta.getDestination().getName()));
        // The floor catches a walk that found no classes, in which case both maps would be empty
        // and the equality would still pass.
        assertTrue(marked.size() >= 26);
        // Equality needs every marked path in the tables with the same class, and no table entry
        // that lacks a @Route class.
        assertEquals(marked, routed);
        // screen goes through completion as well, so each path must also resolve through ARouter's
        // own lookup, not only the raw tables.
        marked.forEach((path, cls) -> assertEquals(cls, screen(path)));
    }
}
