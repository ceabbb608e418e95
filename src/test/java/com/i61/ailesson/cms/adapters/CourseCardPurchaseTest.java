package com.i61.ailesson.cms.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.mvp.ui.fragment.CourseFragment;
import com.i61.ailesson.mvp.ui.fragment.CourseMainFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The CMS course card of a course not bought offers it for sale and opens its H5 shop; once the order is paid it no longer does. */
@RunWith(RobolectricTestRunner.class)
public class CourseCardPurchaseTest extends AppFixture {
    private ActivityController<MainTabActivity> main;

    /** The art page of the lesson tab, once its course card shows. */
    private View artPage() throws InterruptedException {
        main = start(MainTabActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class)
                .putExtra("index", 1).putExtra("subIndexKey", "1"));
        View[] page = new View[1];
        await("art course card", () -> (page[0] = lessonPage(main.get(), 1)) != null && find(page[0], "美术体验课（含教具）") != null);
        return page[0];
    }


    private static com.scwang.smartrefresh.layout.SmartRefreshLayout findRefresh(View v) {
        if (v instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout r) return r;
        if (v instanceof android.view.ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) { var r = findRefresh(g.getChildAt(i)); if (r != null) return r; }
        return null;
    }

    @Test
    public void unboughtCourseCardOpensTheShopUntilTheOrderIsPaid() throws Exception {
        String token = signIn("13800000088");
        View page = artPage();
        View buy = find(page, "购买后观看");
        assertNotNull(buy);
        ((View) buy.getParent()).findViewById(R.id.fl_course).performClick(); // the card's button

        Intent shop = nextStarted();
        assertEquals(backend.baseUrl() + "/h5/shop?goodsId=5268", shop.getStringExtra("web_url"));

        String order = call(token, "/pjx-pay/o/paycenter/generateOrderToPay", "{\"goodsId\":5268}")
                .getAsJsonObject("data").get("orderNo").getAsString();
        backend.markPaid(order); // the payment itself (the pay center never reports one)
        findRefresh(page).autoRefresh(); // the user pulls the page down
        await("card of the bought course", () -> find(page, "购买后观看") == null && find(page, "美术体验课（含教具）") != null);
    }
}
