package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import com.i61.ailesson.start.AppFixture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.i61.ailesson.R;
import com.i61.ailesson.util.ShareContentUtil;
import com.i61.ailesson.wxapi.WeChatApp;
import com.i61.aiutil.entity.bean.UserCourseData;
import com.i61.aiutil.entity.net.response.MineWorksResp;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 66: sharing a writing work makes a poster carrying the mini-program QR code the gateway issues for that work. */
@RunWith(RobolectricTestRunner.class)
public class SharePosterTest extends AppFixture {
    @Test
    public void aWritingWorkIsSharedAsAPosterWithItsMiniProgramCode() throws Exception {
        WeChatApp.install();
        signIn("13900006666");
        long lesson = post("/pjx-mobile/o/user/lessonV2/getUnLockCourseList", "{\"courseCategoryId\":1}").getAsJsonObject("data")
                .getAsJsonObject("newUnLockCourseList").getAsJsonArray("courseList").get(0).getAsJsonObject().get("userCourseId").getAsLong();
        post("/pjx-mobile/o/user/work/uploadUserHomework", "{\"userCourseId\":" + lesson + ",\"workUrl\":\"" + base + "/assets/my-essay-600x800.png\"}");
        MineWorksResp mine = new Gson().fromJson(post("/pjx-mobile/o/user/work/getUserWorkV3", "{\"courseCategoryId\":1}").get("data"), MineWorksResp.class);
        ArrayList<UserCourseData> stage = new ArrayList<>(mine.getDataList().get(0).getCourseStageDataList().get(0).getWorkDataList());

        // the writing tab (category 5) of my works opens its stage; the seed has no writing course, so the stage is the art one
        MineWorksStageActivity.Companion.jumpToMineWork("S1 启蒙阶段", stage, 5L, 1);
        MineWorksStageActivity page = open(MineWorksStageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView.ViewHolder card = page.delegateAdapter.createViewHolder(page.recyclerView, page.delegateAdapter.getItemViewType(1));
        page.delegateAdapter.bindViewHolder(card, 1);
        shadowOf(Looper.getMainLooper()).idle();
        card.itemView.findViewById(R.id.lay_share).performClick();
        Bundle sent = shareToWeChatFriends(page);
        assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", sent.getString("_wxobject_identifier_"));

        // the poster drawn for the share: the work's title and the 280x280 code the gateway issued
        java.lang.reflect.Field field = ShareContentUtil.class.getDeclaredField("workShareWriteView");
        field.setAccessible(true);
        View poster = (View) field.get(ShareContentUtil.INSTANCE);
        assertEquals("彩色的小鱼", ((TextView) poster.findViewById(R.id.course_stage_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.work_qr_pic)).getDrawable()).getBitmap();
        assertEquals(280, code.getWidth());
    }
}
