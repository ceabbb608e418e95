/*
 * Robolectric tests that drive the my-works list and the work-detail page against the fixture's
 * backend. A newly signed-in user first sees the list's empty-state text. The test then uploads
 * one work for the first unlocked lesson and reopens the list, which now holds exactly one work,
 * and binds its card through the page's delegate adapter. Finally it follows the detail page's
 * jump intent and waits until the loaded picture keeps the 640x480 proportions.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.i61.ailesson.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older my-works page lists my works (or tells me to take a class first) and a work's detail page shows its picture. */
@RunWith(RobolectricTestRunner.class)
public class OlderWorksPagesTest extends AppFixture {
    /**
     * Reads the title inside the page's status layout, which is where the list shows its
     * empty-state text.
     */
    private static String emptyText(MineWorksActivity page) {
        return ((TextView) page.mStatusLayout.findViewById(R.id.tv_key_value_title)).getText().toString();
    }

    private static MineWorksActivity openMyWorks() throws InterruptedException {
        MineWorksActivity page = open(MineWorksActivity.class);
        // Waits until the page has either loaded at least one work or filled the status text, so
        // callers can assert on either outcome without racing the load.
        await(() -> page.getMWorkDataList().size() > 0 || !emptyText(page).isEmpty());
        return page;
    }

    @Test
    public void myWorksAreListedAndAWorkShowsItsPicture() throws Exception {
        signIn("13900006868");
        assertEquals("还没有作品，快去上课吧", emptyText(openMyWorks()));

        // The first course of the unlocked list supplies the userCourseId that the upload endpoint
        // ties the work to.
        long lesson = post("/pjx-mobile/o/user/lessonV2/getUnLockCourseList", "{\"courseCategoryId\":1}").getAsJsonObject("data")
                .getAsJsonObject("newUnLockCourseList").getAsJsonArray("courseList").get(0).getAsJsonObject().get("userCourseId").getAsLong();
        long work = post("/pjx-mobile/o/user/work/uploadUserHomework", "{\"userCourseId\":" + lesson + ",\"workUrl\":\"" + base
                + "/assets/my-house-640x480.png\"}").getAsJsonObject("data").get("workId").getAsLong();
        MineWorksActivity page = openMyWorks();
        assertEquals(1, page.getMWorkDataList().size());
        // Builds and binds position 1 by hand instead of laying out the list; the card holding
        // tv_work_title is at that position.
        RecyclerView.ViewHolder card = page.delegateAdapter.createViewHolder(page.recyclerView, page.delegateAdapter.getItemViewType(1));
        page.delegateAdapter.bindViewHolder(card, 1);
        assertEquals("彩色的小鱼", ((TextView) card.itemView.findViewById(R.id.tv_work_title)).getText().toString());

        MyWorkDetailActivity.Companion.jump(work);
        // jump is called without an activity, so the started intent is read from the application's
        // shadow rather than from a page's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyWorkDetailActivity shown = open(MyWorkDetailActivity.class, detail);
        ImageView picture = shown.findViewById(R.id.view_work_pic);
        // Compares the bitmap's width/height ratio with 640/480 within 0.01. For example, 1080x810
        // gives 1.333 and passes, while any bitmap with other proportions fails, so scaling to the
        // screen is allowed.
        await("the 640x480 picture, fitted to the screen (not the placeholder shown while it loads)", () -> picture.getDrawable() instanceof BitmapDrawable
                && Math.abs(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() / (float) ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() - 640 / 480f) < 0.01f);
    }
}
