package com.i61.ailesson.cms.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.CourseUser;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.mvp.ui.fragment.CourseFragment;
import com.i61.ailesson.mvp.ui.fragment.CourseMainFragment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.BackendServer;

/** Job 88: the CMS course card of a course not bought offers it for sale and opens its H5 shop; once the order is paid it no longer does. */
@RunWith(RobolectricTestRunner.class)
public class CourseCardPurchaseTest {
    private static BackendServer server;
    private ActivityController<MainTabActivity> main;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("ailesson.baseUrl", (server = new BackendServer()).start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("ailesson.baseUrl");
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) main.pause().stop().destroy();
        CourseUser.reset();
    }

    /** The art page of the lesson tab, once its course card shows. */
    private View artPage() throws InterruptedException {
        main = Robolectric.buildActivity(MainTabActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class)
                .putExtra("index", 1).putExtra("subIndexKey", "1")).setup();
        View[] page = new View[1];
        CourseUser.await("art course card", () -> (page[0] = artList()) != null && CourseUser.find(page[0], "美术体验课（含教具）") != null);
        return page[0];
    }

    private View artList() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof CourseMainFragment)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof CourseFragment && c.getArguments().getInt("index") == 1 && c.getView() != null) return c.getView();
        return null;
    }

    private static com.scwang.smartrefresh.layout.SmartRefreshLayout findRefresh(View v) {
        if (v instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout r) return r;
        if (v instanceof android.view.ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) { var r = findRefresh(g.getChildAt(i)); if (r != null) return r; }
        return null;
    }

    @Test
    public void unboughtCourseCardOpensTheShopUntilTheOrderIsPaid() throws Exception {
        String token = CourseUser.signIn(server, "13800000088");
        View page = artPage();
        View buy = CourseUser.find(page, "购买后观看");
        assertNotNull(buy);
        ((View) buy.getParent()).findViewById(R.id.fl_course).performClick(); // the card's button

        Intent shop = CourseUser.nextStarted();
        assertEquals(server.baseUrl() + "/h5/shop?goodsId=5268", shop.getStringExtra("web_url"));

        String order = CourseUser.call(server, token, "/pjx-pay/o/paycenter/generateOrderToPay", "{\"goodsId\":5268}")
                .getAsJsonObject("data").get("orderNo").getAsString();
        server.markPaid(order); // the payment itself (the pay center never reports one)
        findRefresh(page).autoRefresh(); // the user pulls the page down
        CourseUser.await("card of the bought course", () -> CourseUser.find(page, "购买后观看") == null && CourseUser.find(page, "美术体验课（含教具）") != null);
    }
}
