/*
 * Tests the my-works screens against the backend. openMyWorks signs a user in and uploads a
 * picture as homework for the first unlocked lesson of a course category. It then opens the works
 * page and returns that category's fragment once its list holds more than one item. rows() builds
 * and binds every row through the list's own adapter instead of reading attached children, and
 * views() searches a tree by id. The tests check the course and stage headers, a stage's gallery,
 * the full-screen viewer with a share to a friend, and the writing tab's selection background and
 * poster code.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import com.i61.ailesson.start.AppFixture;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.ui.fragment.MineWorksFragment;
import com.i61.ailesson.util.ShareContentUtil;
import com.i61.ailesson.wxapi.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My works, one tab per subject I study, grouped by course stage; a stage opens its own gallery; a work opens full screen and its poster is shared; a writing work's poster carries its mini-program code. */
@RunWith(RobolectricTestRunner.class)
public class MineWorksTest extends AppFixture {
    /** Rows of a vlayout list as its own adapter creates and binds them. */
    static List<View> rows(DelegateAdapter adapter, RecyclerView list) {
        // Each position gets a fresh holder of its own view type, so the result holds one view per
        // adapter item, in order, including items that would not be on screen.
        List<View> rows = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(p));
            adapter.bindViewHolder(holder, p);
            rows.add(holder.itemView);
        }
        shadowOf(Looper.getMainLooper()).idle(); // click handlers subscribe on the main thread
        return rows;
    }

    /**
     * Adds every view with the given id to out in depth-first tree order, and returns out so calls
     * can chain.
     */
    static List<View> views(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof android.view.ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) views(g.getChildAt(i), id, out);
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Matches on the courseCategoryId argument and skips any fragment whose view is not created
     * yet. Returns null when none matches.
     */
    static MineWorksFragment find(List<Fragment> fragments, long category) {
        for (Fragment f : fragments)
            if (f instanceof MineWorksFragment w && f.getView() != null && f.requireArguments().getLong("courseCategoryId") == category) return w;
        return null;
    }

    /** A user who handed in a picture for the first lesson of a subject (1 art, 5 writing) opens my works; returns that subject's tab. */
    private static MineWorksFragment openMyWorks(String phone, long category) throws Exception {
        signIn(phone);
        // Takes the first newly unlocked lesson in the category and hands in the picture served
        // from the backend's assets for it.
        long lesson = post("/pjx-mobile/o/user/lessonV2/getUnLockCourseList", "{\"courseCategoryId\":" + category + "}").getAsJsonObject("data")
                .getAsJsonObject("newUnLockCourseList").getAsJsonArray("courseList").get(0).getAsJsonObject().get("userCourseId").getAsLong();
        post("/pjx-mobile/o/user/work/uploadUserHomework", "{\"userCourseId\":" + lesson + ",\"workUrl\":\"" + base + "/assets/my-fish-600x600.png\"}");

        MineWorksActivityV2 page = open(MineWorksActivityV2.class);
        // A one-slot array lets the await lambda keep the fragment it found. More than one item
        // means content beyond the course header has arrived.
        MineWorksFragment[] art = new MineWorksFragment[1];
        await(() -> (art[0] = find(page.getSupportFragmentManager().getFragments(), category)) != null && art[0].delegateAdapter.getItemCount() > 1);
        assertNotNull(art[0]);
        return art[0];
    }

    @Test
    public void myWorksAreGroupedByStageAndAStageOpensItsGallery() throws Exception {
        MineWorksFragment art = openMyWorks("13900006464", 1);
        // Row 0 is the course header, row 1 the stage header with its count, and row 2 the stage's
        // inner works list holding the one upload.
        List<View> rows = rows(art.delegateAdapter, art.recyclerView);
        assertEquals("美术体验课（1）", text(rows.get(0), R.id.tv_course_title_header));
        assertEquals("S1 启蒙阶段（1）", text(rows.get(1), R.id.tv_stage_title_header));
        RecyclerView works = rows.get(2).findViewById(R.id.recycle_work_display);
        assertEquals(1, works.getAdapter().getItemCount());

        // The stage header's look-all opens that stage's gallery. Its first card repeats the stage
        // title and count, and its second card is the work with its title and number.
        rows.get(1).findViewById(R.id.lay_look_all).performClick();
        Intent stage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineWorksStageActivity.class.getName(), stage.getComponent().getClassName());
        MineWorksStageActivity gallery = open(MineWorksStageActivity.class, stage);
        List<View> cards = rows(gallery.delegateAdapter, gallery.recyclerView);
        assertEquals("S1 启蒙阶段（1）", text(cards.get(0), R.id.mine_work_title));
        assertEquals("彩色的小鱼", text(cards.get(1), R.id.tv_work_title));
        assertEquals("1", text(cards.get(1), R.id.tv_work_num));
    }

    @Test
    public void aWorkOpensFullScreenAndItsPosterIsSharedToAFriend() throws Exception {
        // The WeChat client is installed first, so that lastMessage can return what the share
        // sends.
        WeChatApp.install();
        MineWorksFragment art = openMyWorks("13900006767", 1);
        RecyclerView works = rows(art.delegateAdapter, art.recyclerView).get(2).findViewById(R.id.recycle_work_display);
        // The inner works list is built the same way, so its first item is created and bound by
        // hand before the click.
        RecyclerView.ViewHolder work = works.getAdapter().createViewHolder(works, works.getAdapter().getItemViewType(0));
        works.getAdapter().bindViewHolder(work, 0);
        shadowOf(Looper.getMainLooper()).idle();
        work.itemView.findViewById(R.id.work_display_container).performClick();
        DialogFragment[] viewer = new DialogFragment[1];
        // The viewer is a dialog on the activity's fragment manager, looked up by its tag.
        await(() -> (viewer[0] = (DialogFragment) art.requireActivity().getSupportFragmentManager().findFragmentByTag("ImageViewerDialogFragment")) != null);
        assertNotNull("no full-screen viewer", viewer[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Several views share the work-name id, because the viewer's pages carry it as well as the
        // overlay.
        List<View> names = views(viewer[0].requireView(), R.id.tvw_work_name, new ArrayList<>());
        View overlay = names.get(names.size() - 1); // the viewer's overlay comes after its pages
        assertEquals("彩色的小鱼", ((TextView) overlay).getText().toString());

        ((View) overlay.getParent()).findViewById(R.id.lay_share).performClick();
        DialogFragment[] panel = new DialogFragment[1];
        // The share panel is a child fragment of the works fragment, not of the activity.
        await(() -> (panel[0] = (DialogFragment) art.getChildFragmentManager().findFragmentByTag("SharePopupDialogFragment")) != null);
        assertNotNull("no share panel", panel[0]);
        panel[0].requireView().findViewById(R.id.btn_wechat_friends_share).performClick();
        // The sent bundle must describe an image object whose path ends in share/share_image.jpg,
        // sent to the session scene.
        Bundle sent = WeChatApp.lastMessage();
        assertNotNull("nothing reached WeChat", sent);
        assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", sent.getString("_wxobject_identifier_"));
        assertTrue(sent.getString("_wximageobject_imagePath"), sent.getString("_wximageobject_imagePath").endsWith("/share/share_image.jpg"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    @Test
    public void aWritingWorkIsSharedFromItsStageAsAPosterWithItsMiniProgramCode() throws Exception {
        WeChatApp.install();
        MineWorksFragment writing = openMyWorks("13800000066", 5);
        // choosing a subject's tab moves the selection background under it, and back
        com.flyco.tablayout.MineWorkTabLayout tabs = writing.requireActivity().findViewById(R.id.tab_main);
        View selected = writing.requireActivity().findViewById(R.id.iv_selected_bg);
        // For tab 1 and then tab 0, the background's left edge must equal the tab index times the
        // bar width, divided by the tab count. For a 1000 px bar with 2 tabs that is 500 and then
        // 0.
        for (int tab : new int[] {1, 0}) {
            ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab * tabs.getWidth() / tabs.getTabCount(), selected.getLeft());
        }
        List<View> rows = rows(writing.delegateAdapter, writing.recyclerView);
        assertEquals("写字体验课（1）", text(rows.get(0), R.id.tv_course_title_header));
        rows.get(1).findViewById(R.id.lay_look_all).performClick();
        MineWorksStageActivity stage = open(MineWorksStageActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Row 1 of the stage gallery is the work card. Its share button opens the panel, and
        // shareToWeChatFriends returns the bundle that was sent.
        rows(stage.delegateAdapter, stage.recyclerView).get(1).findViewById(R.id.lay_share).performClick();
        Bundle sent = shareToWeChatFriends(stage);
        assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", sent.getString("_wxobject_identifier_"));

        // the poster drawn for the share: the lesson's title and the 280x280 code the gateway issued for the work
        java.lang.reflect.Field field = ShareContentUtil.class.getDeclaredField("workShareWriteView");
        field.setAccessible(true);
        View poster = (View) field.get(ShareContentUtil.INSTANCE);
        assertEquals("横平竖直", text(poster, R.id.course_stage_name));
        // The code image's bitmap must be 280 px wide, the size of the code the gateway issued.
        assertEquals(280, ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.work_qr_pic)).getDrawable()).getBitmap().getWidth());
    }
}
