/*
 * Signs a user in, sets the profile through the backend, opens MainTabActivity on tab 3 and checks
 * four things: the tab shows the server's name and the CMS entry grid, UserInfoManager holds that
 * name, and tapping an entry starts CommonWebViewActivity with the entry's URL.
 */
package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.view.View;
import com.braririo.util.LocalStorage;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.base.manager.UserInfoManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab shows the child's profile from the server and the CMS entry grid, whose entries open their pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppFixture {
    @Before
    public void setUp() throws Exception {
        // Clears the stored "CMS_CACHE_PAGE_mine" entry before each test, so the tab reads no
        // value that an earlier test in this JVM stored.
        LocalStorage.removeKey("CMS_CACHE_PAGE_mine");
    }

    @Test
    public void profileFromTheServerHeadsTheMineTabAndAnEntryOpensItsPage() throws Exception {
        signIn("13800004001");
        // The name is set on the server after sign-in, so the tab can only show it by fetching it.
        post("/pjx-uc/userinfo/updateUserInfo/v1", "{\"nickName\":\"小明\",\"sex\":1,\"birthYear\":2019,\"birthMonth\":3}");
        MainTabActivity tabs = start(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("index", 3)).get();
        View page = tabs.fragmentContainer;
        await("profile", () -> find(page, "小明") != null);
        await("entry grid", () -> find(page, "收货地址") != null);
        assertEquals("小明", UserInfoManager.getInstance().getUserInfo().getName());

        View entry = find(page, "收货地址");
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        Intent opened = nextStarted("the page");
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // base is the backend URL set in the fixture's startBackend.
        assertEquals(base + "/ai_course_pay_h5_view/web/address?needLogin=1", opened.getStringExtra("web_url"));
    }
}
