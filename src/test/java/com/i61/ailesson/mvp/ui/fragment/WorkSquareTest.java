/*
 * Checks the works square on tab 2 and the work detail page, with a fresh backend for each test.
 * The square's RecyclerView lays out no cards here, so cards builds them itself. It asks the
 * fragment's DelegateAdapter for a bound holder per position, keeps those with a work title, adds
 * them to a LinearLayout placed on the activity and idles the main looper. Likes are read back
 * from the backend through likes and compared with the cards' texts and like icons.
 */
package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.i61.ailesson.start.AppFixture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.vlayout.DelegateAdapter;
import androidx.test.core.app.ApplicationProvider;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.mvp.ui.activity.WorkDetailActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The works square (tab 2) lists the children's works, most liked and viewed first; a like is counted by the server and shows in its icon, an unlike takes both back; a card opens the work's detail, where a like is counted as well. */
@RunWith(RobolectricTestRunner.class)
public class WorkSquareTest extends AppFixture {
    /** A fresh backend for each test: the likes one test counts must not show in the other. */
    @Before
    public void newBackend() throws Exception {
        // Stops and restarts the class's backend, so the seeded like counts start over.
        freshBackend();
    }

    /** The square's cards as its own adapter creates and binds them, shown on the screen (the layouts here have plain sizes, so the list lays out none itself). */
    static List<View> cards(WorkListFragment list) {
        DelegateAdapter adapter = list.delegateAdapter;
        LinearLayout host = new LinearLayout(list.requireContext());
        // The host is added to the activity so the cards are attached to a window.
        list.requireActivity().addContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<View> cards = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            View card = bound(adapter, list.recyclerView, p);
            // Skips positions whose view has no tv_work_title, so index 0 of the result is the
            // first work card.
            if (card.findViewById(R.id.tv_work_title) == null) continue;
            cards.add(card);
            host.addView(card);
        }
        // Runs what binding and attaching posted to the main looper before the cards are read.
        shadowOf(Looper.getMainLooper()).idle();
        return cards;
    }

    static View bound(DelegateAdapter adapter, RecyclerView list, int position) {
        // Creates a holder for that position's view type and binds it, as the RecyclerView would;
        // the holder is never added to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String texts(List<View> cards, int id) {
        List<String> out = new ArrayList<>();
        // Joins that view's text from each card with commas, for example "30,12" for two like
        // counts.
        for (View card : cards) out.add(((TextView) card.findViewById(id)).getText().toString());
        return String.join(",", out);
    }

    static int likes(long workId) {
        try {
            // Reads data.likeNum from the backend's detail answer for the work.
            return post("/pjx-mobile/o/user/workShow/detail", "{\"id\":" + workId + "}").getAsJsonObject("data").get("likeNum").getAsInt();
        } catch (Exception e) {
            // Wrapped because the await lambdas are Suppliers and cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private WorkListFragment openSquare() throws Exception {
        MainTabActivity main = open(MainTabActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 2));
        // A one-element array so the lambda can store the fragment it finds.
        WorkListFragment[] list = new WorkListFragment[1];
        // Searches child fragments as well, and waits until the list holds works, not just until
        // the fragment exists.
        await(() -> (list[0] = fragment(main.getSupportFragmentManager().getFragments(), WorkListFragment.class)) != null && !list[0].getMWorkDataList().isEmpty());
        assertNotNull(list[0]);
        return list[0];
    }

    @Test
    public void squareListsWorksAndALikeIsCounted() throws Exception {
        signIn("13900006060");
        List<View> cards = cards(openSquare());
        // The backend lists the more-liked work first.
        assertEquals("会跳舞的树叶,彩色的小鱼", texts(cards, R.id.tv_work_title));
        assertEquals("小宇,朵朵", texts(cards, R.id.tv_user_name));
        assertEquals("30,12", texts(cards, R.id.tv_like_count));

        ImageView icon = cards.get(1).findViewById(R.id.img_like);
        // icon_like_pre is the unliked state; after the tap, the same ImageView shows
        // icon_like_after.
        assertEquals(R.mipmap.icon_like_pre, shadowOf(icon.getDrawable()).getCreatedFromResId());
        cards.get(1).findViewById(R.id.like_click_lay).performClick();
        // The server's count goes from 12 to 13, and the bound card's text follows without being
        // rebound.
        await(() -> likes(9001) == 13);
        assertEquals(13, likes(9001));
        assertEquals("30,13", texts(cards, R.id.tv_like_count));
        assertEquals(R.mipmap.icon_like_after, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Waits out the one-second tap guard; the second tap unlikes the work.
        Thread.sleep(1000); // the button takes one tap a second
        cards.get(1).findViewById(R.id.like_click_lay).performClick();
        // Back to 12, and the icon returns to the unliked one.
        await(() -> likes(9001) == 12);
        assertEquals(R.mipmap.icon_like_pre, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTappedCardOpensTheWorkDetailWhereALikeIsCountedToo() throws Exception {
        signIn("13900006262");
        WorkListFragment list = openSquare();
        // The first card is the work with id 9002 and 30 likes.
        cards(list).get(0).findViewById(R.id.work_square_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        WorkDetailActivity page = open(WorkDetailActivity.class, detail);
        await(() -> page.getMWorkDetail() != null);
        assertEquals("9002", page.getMWorkDetail().getHomeWorkId());
        // Binds position 2 of the detail adapter; that view holds the name, the like count and
        // lottie_layer.
        View footer = bound(page.delegateAdapter, page.recyclerView, 2);
        page.addContentView(footer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // shown, so its like animation plays
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会跳舞的树叶", ((TextView) footer.findViewById(R.id.tv_work_name)).getText().toString());
        assertEquals("30", ((TextView) footer.findViewById(R.id.tv_like_count)).getText().toString());

        // Tapping the animation layer likes the work: the count goes from 30 to 31 on the server
        // and in the footer.
        footer.findViewById(R.id.lottie_layer).performClick();
        await(() -> likes(9002) == 31);
        assertEquals(31, likes(9002));
        assertEquals("31", ((TextView) footer.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals(31, list.getMWorkDataList().get(0).getLikeNum()); // the square's card follows the detail page
    }
}
