/*
 * logInInBucket sets the stub's profile page experiment to a bucket and starts the app from splash
 * on the login page. It waits until ABTestManager has loaded the experiments, then logs a new
 * phone in by typing the stub's SMS code and returns the next screen. In bucket A, that screen is
 * the child info form. The test fills the form, saves it and checks home, the backend and local
 * user info. In bucket B, the app goes straight home. After each test, the experiment state and
 * the has_enter_fill_in_page key are cleared, since both persist between tests.
 */
package com.i61.ailesson.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.braririo.util.LocalStorage;
import com.google.gson.JsonObject;
import com.i61.ailesson.R;
import com.i61.ailesson.start.AppFixture;
import com.i61.aiutil.abtest.ABTestManager;
import com.i61.base.manager.UserInfoManager;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** After the first login in bucket A of the server's profile page experiment, the child's info is filled in and saved before home. */
@RunWith(RobolectricTestRunner.class)
public class FillInUserInfoTest extends AppFixture {
    @After
    public void endExperiment() {
        ABTestManager.INSTANCE.init(null);
        LocalStorage.removeKey("has_enter_fill_in_page");
    }

    /** Logs a new phone in with its SMS code while the server puts the device in this bucket; returns the screen opened next. */
    private static Intent logInInBucket(String phone, String bucket) throws Exception {
        // Only bucketName changes between the tests; the rest of the experiment entry is fixed.
        call(null, "/stub/abtest", "{\"itemId\":7,\"itemName\":\"profile_page\",\"itemTitle\":\"profile\",\"bucketName\":\"" + bucket + "\",\"testCase\":\"{}\"}");
        Intent login = fromSplash(LoginPhoneActivity.class);
        // The login must happen after the experiments are loaded, or the screen after login would
        // not reflect the bucket.
        await("the server's A/B experiments", ABTestManager.INSTANCE::getWhetherVerifyFillInABTest);
        LoginPhoneActivity page = open(LoginPhoneActivity.class, login);
        page.phoneInput.setText(phone);
        page.agreementCheck.setChecked(true);
        page.verifyCodeArea.performClick();
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, nextStarted("code page"));
        // The code is read from the stub's SMS log for this phone.
        String code = backend.lastSmsCode(phone);
        int[] boxes = {R.id.code_edit1, R.id.code_edit2, R.id.code_edit3, R.id.code_edit4, R.id.code_edit5, R.id.code_edit6};
        // Each box takes one digit: a code of 123456 puts 1 into code_edit1 and 6 into code_edit6.
        // Filling the last box submits the code, and the screen after login is then started.
        for (int i = 0; i < 6; i++) ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        return nextStarted("the screen after login");
    }

    @Test
    public void bucketAFillsInTheChildBeforeHome() throws Exception {
        Intent next = logInInBucket("13600000013", "A");
        assertEquals(FillInUserInfoActivity.class.getName(), next.getComponent().getClassName());
        FillInUserInfoActivity fill = open(FillInUserInfoActivity.class, next);
        TextView save = fill.findViewById(R.id.btn_save_user_info);
        // Save stays disabled until a name, a sex and a birthday are all set.
        assertFalse(save.isEnabled());

        ((EditText) fill.findViewById(R.id.baby_name_input)).setText(" 小禾 ");
        fill.findViewById(R.id.sex_choose_boy).performClick();
        fill.findViewById(R.id.baby_birthday_input).performClick();
        // Confirming the picker without moving it picks its default birthday.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1. For example, in March of year Y the
        // expected text is (Y - 4)年3月.
        int year = now.get(Calendar.YEAR) - 4, month = now.get(Calendar.MONTH) + 1;
        assertEquals(year + "年" + month + "月", ((TextView) fill.findViewById(R.id.baby_birthday_input)).getText().toString());
        assertTrue(save.isEnabled());
        save.performClick();

        assertEquals(MainTabActivity.class.getName(), nextStarted("home").getComponent().getClassName());
        assertTrue(fill.isFinishing());
        JsonObject saved = call(UserInfoManager.getInstance().getUserInfo().getAccessToken(), "/pjx-uc/userinfo/getUserInfoForApp", "{}").getAsJsonObject("data");
        assertEquals("小禾", saved.get("nickname").getAsString());
        // The boy choice is saved as sex 1.
        assertEquals(1, saved.get("sex").getAsInt());
        assertEquals(year, saved.get("birthYear").getAsInt());
        assertEquals(month, saved.get("birthMonth").getAsInt());
        assertFalse(saved.get("writeSwitch").getAsBoolean());
        // Saving also updates the locally held user info, not only the backend.
        assertEquals("小禾", UserInfoManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void bucketBGoesStraightHome() throws Exception {
        Intent next = logInInBucket("13600000014", "B");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }
}
