/*
 * Tests the portrait and landscape live rooms against the test backend. Each test goes through
 * enter(), which opens the main tabs and scrolls the home list to a live card by its title. It
 * then climbs to the card's clickable background, launches the room activity that card routes to,
 * and waits until the anchor name has loaded. setUp builds the stream URLs from the backend,
 * TXLivePlayer.onAir marks a URL as broadcasting, and tearDown takes both URLs off air after every
 * test. The tests check the status overlay before and after going on air, chat filtering by group,
 * the goods card and the landscape room.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.aicourse.ui.activity.LessonApp;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.ui.fragment.HomeFragmentV2;
import com.i61.ailesson.start.AppFixture;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.TXLivePlayer;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Watching a live class (portrait and landscape room), its chat, and its goods card. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule
    public final LessonApp app = new LessonApp();
    /**
     * These are the flv stream URLs for room 701, which is portrait, and room 704, which is
     * landscape. They are filled in setUp from the running backend's base URL.
     */
    private String stream, landscape;

    @Before
    public void setUp() throws Exception {
        stream = app.backend.baseUrl() + "/files/live-701.flv";
        landscape = app.backend.baseUrl() + "/files/live-704.flv";
    }

    @After
    public void tearDown() throws Exception {
        // Both URLs go off air after every test, even a test that never put them on air, so no
        // test starts with a stream already live.
        TXLivePlayer.offAir(stream);
        TXLivePlayer.offAir(landscape);
    }

    /** A room live now opens from its CMS live card on the home tab: room 701 portrait, room 704 landscape. */
    private <T extends Activity> T enter(Class<T> screen, String card) throws Exception {
        Activity home = app.home();
        MainTabActivity main = app.open(MainTabActivity.class, new Intent(app.app, MainTabActivity.class));
        View title = AppFixture.scrolledTo(AppFixture.fragment(main.getSupportFragmentManager().getFragments(), HomeFragmentV2.class).recyclerView, card);
        assertNotNull("no live card on the home tab", title);
        while (title.findViewById(R.id.bg) == null) title = (View) title.getParent();
        title.findViewById(R.id.bg).performClick();
        // The next started activity is read from the activity that home() returned.
        Intent intent = LessonApp.await(() -> shadowOf(home).getNextStartedActivity());
        // Each card routes to its own screen class, so this check is what tells the portrait room
        // from the landscape room.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T room = app.open(screen, intent);
        // Waiting for the anchor name shows that the room info has loaded before the caller
        // inspects the room.
        LessonApp.await(() -> "小林老师".contentEquals(((TextView) room.findViewById(R.id.tv_anchor_name)).getText()));
        return room;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void liveRoomShowsTheStreamOnceOnAirAndTheRoomsChat() throws Exception {
        LiveRoomActivity room = enter(LiveRoomActivity.class, "冬日雪景绘画");
        // Nothing is on air yet, so after settling the status overlay is visible and shows the
        // reminder text.
        LessonApp.settle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.lay_live_status).getVisibility());
        assertEquals("老师暂时离开，请稍候", text(room, R.id.tv_status_remind));

        // Once the stream is on air, tapping the overlay's action lets playback start, the overlay
        // turns GONE and the live layer shows. The room heat read back from the gateway must then
        // be 10.
        TXLivePlayer.onAir(stream, 1280, 720);
        room.findViewById(R.id.tv_status_action).performClick();
        LessonApp.await(() -> room.findViewById(R.id.lay_live_status).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.lay_live_ing).getVisibility());
        assertEquals(10, app.post(app.token, "/pjx-live/o/liveRoom/getRoomHeat", "{\"liveRoomId\":701}").getAsJsonObject("data").get("heat").getAsInt());

        // Two type-1 group messages arrive, one for this room's group and one for room 702's. Only
        // the first may be listed, shown as "username: message".
        V2TIMManager.getInstance().receiveGroupText("live-701", "u9", "朵朵妈", "{\"type\":1,\"userId\":\"u9\",\"username\":\"朵朵妈\",\"message\":\"老师好\"}");
        V2TIMManager.getInstance().receiveGroupText("live-702", "u9", "朵朵妈", "{\"type\":1,\"userId\":\"u9\",\"username\":\"朵朵妈\",\"message\":\"别的直播间\"}");
        LessonApp.settle();
        androidx.recyclerview.widget.RecyclerView chat = room.findViewById(R.id.rv_chat);
        List<String> shown = new java.util.ArrayList<>();
        // Collects the tv_content text of every chat row currently attached.
        for (int i = 0; i < chat.getChildCount(); i++) shown.add(((TextView) chat.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        shown.removeIf(line -> line.endsWith("进入了直播间")); // the room's enter notices (this user came in signed in)
        assertEquals(List.of("朵朵妈: 老师好"), shown);
    }

    @Test
    public void goodsCardShowsThePriceAndOpensTheGoodsPage() throws Exception {
        // Here the stream is already on air before entering. The price must show the yen sign and
        // two decimals.
        TXLivePlayer.onAir(stream, 1280, 720);
        LiveRoomActivity room = enter(LiveRoomActivity.class, "冬日雪景绘画");
        assertEquals("美术体验课", text(room, R.id.tv_item_name));
        assertEquals("¥ 9.90", text(room, R.id.tv_item_price));
        // Tapping the card background opens the web view on the backend's shop page for goods
        // 5268.
        room.findViewById(R.id.bg_item).performClick();
        Intent goods = LessonApp.await(() -> shadowOf(app.app).getNextStartedActivity());
        assertEquals(CommonWebViewActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(app.backend.baseUrl() + "/h5/shop?goodsId=5268", goods.getStringExtra("web_url"));
    }

    @Test
    public void landscapeRoomPlaysItsLive() throws Exception {
        // Room 704 is on air before entering, so after settling the live layer shows. The overlay
        // only has to be not VISIBLE, so either GONE or INVISIBLE passes.
        TXLivePlayer.onAir(landscape, 1280, 720);
        LandScapeLiveRoomActivity room = enter(LandScapeLiveRoomActivity.class, "海底世界");
        LessonApp.settle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.lay_live_ing).getVisibility());
        assertTrue(room.findViewById(R.id.lay_live_status).getVisibility() != View.VISIBLE);
        assertEquals("小林老师", text(room, R.id.tv_anchor_name));
    }
}
