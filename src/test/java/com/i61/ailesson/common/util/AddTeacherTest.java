/*
 * Signs a user in, opens the main tab activity on the lesson page and waits for the teacher
 * configuration and the art page to load. It then scrolls to the card of the user's own course and
 * clicks it, which makes WXBizUtils record a mini program request. Pausing and resuming the tabs
 * stands for coming back to the app. The test then expects the add-teacher web page to start, with
 * its query carrying the token, the helper's trace id and the course's subject and type. The
 * request flag sits on a singleton, so tearDown clears it for later tests.
 */
package com.i61.ailesson.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.i61.ailesson.R;
import com.i61.ailesson.WXBizUtils;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.kv.KeyValueManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.BackendServer;

/** The lesson tab's course card adds the exclusive teacher in the WeChat mini program; back in the app, a jump the server never saw opens the web page instead. */
@RunWith(RobolectricTestRunner.class)
public class AddTeacherTest extends AppFixture {

    @After
    public void tearDown() throws Exception {
        WXBizUtils.INSTANCE.setRequestToMiniProgram(false);
    }

    /**
     * The field is static so the await lambda can assign it, since a lambda cannot assign a local
     * variable.
     */
    private static Intent opened;

    @Test
    public void failedMiniProgramJumpFallsBackToTheTeacherPage() throws Exception {
        signIn("13800005001");
        // The extras choose the tab and sub-page that lessonPage(tabs.get(), 1) then reads.
        ActivityController<MainTabActivity> tabs = start(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra("index", 1).putExtra("subIndexKey", "1"));
        await("teacher config", () -> KeyValueManager.INSTANCE.getBindTeacherWxHomeConfig() != null);
        await("art page", () -> lessonPage(tabs.get(), 1) != null);
        // the art page's CMS card of the user's own course (the trial lessons), no teacher added yet
        View card = scrolledTo(first(lessonPage(tabs.get(), 1), RecyclerView.class), "美术体验课");
        assertNotNull("no card of the user's course", card);
        while (card.getId() != R.id.ll_item) card = (View) card.getParent();
        assertEquals("去添加", ((TextView) card.findViewById(R.id.tv_course_act)).getText().toString()); // the card's add-teacher button

        card.findViewById(R.id.fl_course).performClick();
        assertTrue("mini program requested", WXBizUtils.INSTANCE.getRequestToMiniProgram());
        // Resuming with the request flag set, for a jump the server has no record of, is what
        // starts the web page fallback.
        tabs.pause().resume();
        opened = null;
        // The assignment inside the lambda keeps the first non-null intent for the assertions that
        // follow.
        await("teacher page", () -> (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        Uri page = Uri.parse(opened.getStringExtra("web_url"));
        assertTrue(page.getPath().endsWith("/h5/add-teacher"));
        assertEquals(token, page.getQueryParameter("bizToken"));
        // The trace id in the URL must be the one that AddTeacherHelper holds at this point.
        assertEquals(AddTeacherHelper.INSTANCE.getMTraceId(), page.getQueryParameter("traceId"));
        assertEquals("1", page.getQueryParameter("bizCourseSubjectType"));
        assertEquals("3", page.getQueryParameter("bizCourseType"));
    }
}
