/*
 * Opens ShareWindowActivity through its static startShareData entry from a plain Activity.
 * Robolectric's shadow catches the started intent, and the window is launched from it. The test
 * then reads the WeChat message the window handed to the WeChatApp test double. With shareCircle
 * true, the window waits for a tap on the moments entry. With false, a link goes straight to a
 * friend as the window opens. In both cases the window finishes, and JSON that cannot be parsed
 * gives a toast and sends nothing.
 */
package com.i61.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.i61.ailesson.start.AppFixture;
import android.os.Bundle;
import com.alibaba.fastjson.JSON;
import com.i61.ailesson.wxapi.WeChatApp;
import com.i61.base.R;
import com.i61.base.entity.share.BaseShareResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share window shares the link its JSON describes to a WeChat friend or to moments, then closes. */
@RunWith(RobolectricTestRunner.class)
public class ShareWindowTest extends AppFixture {
    /**
     * In the sent message the second argument becomes the description and the third the title, as
     * the first test checks.
     */
    private static final String LINK = JSON.toJSONString(BaseShareResponse.buildShareInfoResponse(
            "https://h5.example/invite?id=3", "一起来画画", "邀请你来上课", "https://h5.example/invite.png"));

    /** A page (the window has no in-tree caller) opens the share window. */
    private static ShareWindowActivity open(String json, boolean shareCircle) {
        Activity page = open(Activity.class);
        ShareWindowActivity.startShareData(page, json, false, shareCircle);
        // getNextStartedActivity returns the intent startShareData fired from the page; launching
        // the window from it tests the real extras.
        return open(ShareWindowActivity.class, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theLinkGoesToMomentsAndTheWindowCloses() throws Exception {
        WeChatApp.install();
        ShareWindowActivity window = open(LINK, true);
        // rl_circle is the moments entry; clicking it sends the message and closes the window.
        window.findViewById(R.id.rl_circle).performClick();
        Bundle sent = WeChatApp.lastMessage();
        assertEquals("邀请你来上课", sent.getString("_wxobject_title"));
        assertEquals("一起来画画", sent.getString("_wxobject_description"));
        assertEquals("https://h5.example/invite?id=3", sent.getString("_wxwebpageobject_webpageUrl"));
        // The scene field tells moments (WXSceneTimeline) from a friend chat (WXSceneSession).
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertTrue(window.isFinishing());
    }

    @Test
    public void withoutMomentsALinkGoesStraightToAFriendAndBadDataIsRefused() throws Exception {
        WeChatApp.install();
        assertTrue(open(LINK, false).isFinishing());
        assertEquals(SendMessageToWX.Req.WXSceneSession, WeChatApp.lastMessage().getInt("_wxapi_sendmessagetowx_req_scene"));

        // Bad data is refused as the window opens, even with moments allowed and before any entry
        // is tapped.
        open("not json", true);
        assertEquals("参数非法！", ShadowToast.getTextOfLatestToast());
        assertNull(WeChatApp.lastMessage());
    }
}
