package com.i61.ailesson.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.vlayout.DelegateAdapter;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.AppConfig;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.mvp.ui.activity.WorkDetailActivity;
import com.i61.ailesson.start.BackendUser;
import com.i61.ailesson.start.HostInstrumentation;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.RxRetrofitBuilder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.BackendServer;

/** Jobs 60, 61, 62: the works square (tab 2) lists the children's works, most liked and viewed first; a like is counted by the server; a card opens the work's detail, where a like is counted as well. */
@RunWith(RobolectricTestRunner.class)
public class WorkSquareTest {
    private BackendServer backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** A fresh backend for each test: the likes one test counts must not show in the other. */
    @Before
    public void startBackend() throws Exception {
        System.setProperty(AppConfig.BASE_URL_PROPERTY, (backend = new BackendServer()).start(0));
        RxRetrofitBuilder.retrofit = null; // a client left by an earlier test points at its stopped server
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy(); // ends the screens' timers and requests
        backend.stop();
        System.clearProperty(AppConfig.BASE_URL_PROPERTY);
        UserInfoManager.getInstance().deleteUserInfo();
        RxRetrofitBuilder.retrofit = null;
        HostInstrumentation.restore();
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T t = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (t != null) return t;
        }
        return null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The square's cards as its own adapter creates and binds them, shown on the screen (the layouts here have plain sizes, so the list lays out none itself). */
    static List<View> cards(WorkListFragment list) {
        DelegateAdapter adapter = list.delegateAdapter;
        LinearLayout host = new LinearLayout(list.requireContext());
        list.requireActivity().addContentView(host, new ViewGroup.LayoutParams(-1, -1));
        List<View> cards = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            View card = bound(adapter, list.recyclerView, p);
            if (card.findViewById(R.id.tv_work_title) == null) continue;
            cards.add(card);
            host.addView(card);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return cards;
    }

    static View bound(DelegateAdapter adapter, RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String texts(List<View> cards, int id) {
        List<String> out = new ArrayList<>();
        for (View card : cards) out.add(((TextView) card.findViewById(id)).getText().toString());
        return String.join(",", out);
    }

    static int likes(BackendUser user, long workId) {
        try {
            return user.post("/pjx-mobile/o/user/workShow/detail", "{\"id\":" + workId + "}").getAsJsonObject("data").get("likeNum").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private <T extends android.app.Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    private WorkListFragment openSquare() throws Exception {
        MainTabActivity main = open(Robolectric.buildActivity(MainTabActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("index", 2)));
        WorkListFragment[] list = new WorkListFragment[1];
        await(() -> (list[0] = find(main.getSupportFragmentManager(), WorkListFragment.class)) != null && !list[0].getMWorkDataList().isEmpty());
        assertNotNull(list[0]);
        return list[0];
    }

    @Test
    public void squareListsWorksAndALikeIsCounted() throws Exception {
        BackendUser user = BackendUser.logIn(backend, "13900006060");
        List<View> cards = cards(openSquare());
        assertEquals("会跳舞的树叶,彩色的小鱼", texts(cards, R.id.tv_work_title));
        assertEquals("小宇,朵朵", texts(cards, R.id.tv_user_name));
        assertEquals("30,12", texts(cards, R.id.tv_like_count));

        cards.get(1).findViewById(R.id.like_click_lay).performClick();
        await(() -> likes(user, 9001) == 13);
        assertEquals(13, likes(user, 9001));
        assertEquals("30,13", texts(cards, R.id.tv_like_count));
    }

    @Test
    public void aTappedCardOpensTheWorkDetailWhereALikeIsCountedToo() throws Exception {
        BackendUser user = BackendUser.logIn(backend, "13900006262");
        WorkListFragment list = openSquare();
        cards(list).get(0).findViewById(R.id.work_square_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        WorkDetailActivity page = open(Robolectric.buildActivity(WorkDetailActivity.class, detail));
        await(() -> page.getMWorkDetail() != null);
        assertEquals("9002", page.getMWorkDetail().getHomeWorkId());
        View footer = bound(page.delegateAdapter, page.recyclerView, 2);
        page.addContentView(footer, new ViewGroup.LayoutParams(-1, -2)); // shown, so its like animation plays
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会跳舞的树叶", ((TextView) footer.findViewById(R.id.tv_work_name)).getText().toString());
        assertEquals("30", ((TextView) footer.findViewById(R.id.tv_like_count)).getText().toString());

        footer.findViewById(R.id.lottie_layer).performClick();
        await(() -> likes(user, 9002) == 31);
        assertEquals(31, likes(user, 9002));
        assertEquals("31", ((TextView) footer.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals(31, list.getMWorkDataList().get(0).getLikeNum()); // the square's card follows the detail page
    }
}
