/*
 * Checks the app-update flow against a stub backend. publish posts a 3.20.0 release whose
 * forceBelow decides whether the update is forced or only suggested. Starting MainTabActivity is
 * then expected to show AppUpdateDialog. In the forced case the dialog hands over to an ApkDialog
 * download, which either finishes the activity or closes, after which the offer returns on the
 * next resume. The last test calls AppUpdateStrategy directly and moves the stored last-shown
 * timestamp back to stand for elapsed hours. Every test starts from a fresh backend with the
 * stored rule removed.
 */
package com.i61.ailesson.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import com.i61.ailesson.start.AppFixture;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.braririo.util.LocalStorage;
import com.i61.ailesson.R;
import com.i61.ailesson.common.widget.dialog.ApkDialog;
import com.i61.ailesson.common.widget.dialog.AppUpdateDialog;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.base.network.response.CheckRsp;
import java.time.Duration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main tabs check for a new version; force / notify / silent, and how often a suggestion is repeated. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest extends AppFixture {
    /**
     * Storage key of the persisted AppUpdateStrategyBean. It is removed before each test and
     * rewritten by hoursPass.
     */
    private static final String RULE = "rule_notify_app_update";

    @Before
    public void setUp() throws Exception {
        freshBackend();
        // A rule left by an earlier test would count as a recent showing and could suppress the
        // dialog this test expects.
        LocalStorage.removeKey(RULE);
    }

    /**
     * Sends one raw request to the stub and closes the response at once. Only the effect on the
     * stub matters, so the status is not checked.
     */
    private void call(String method, String path, String type, byte[] body) throws Exception {
        Request request = new Request.Builder().url(base + path).method(method, RequestBody.create(MediaType.parse(type), body)).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The operator publishes 3.20.0 (code 69); versions below forceBelow must update. */
    private void publish(int forceBelow) throws Exception {
        // The tests expect the app's own version code to lie between 40 and 70. That way
        // forceBelow 40 yields a suggestion and forceBelow 70 a forced update of code 69.
        call("POST", "/stub/release", "application/json", ("{\"code\":69,\"forceBelow\":" + forceBelow + ",\"version\":\"3.20.0\","
                + "\"downloadUrl\":\"{base}/files/ailesson-3.20.0.apk\",\"publishTitle\":\"新版本来了\",\"publishContent\":\"新增音乐课\"}").getBytes());
    }

    private static Dialog updateDialog() throws InterruptedException {
        // Polls because the version check answers some time after the activity starts. Returns the
        // dialog only once it is an AppUpdateDialog and showing.
        await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static int shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void suggestedUpdateCanBeDeclinedAndIsNotRepeatedAtTheNextLaunch() throws Exception {
        publish(40);
        MainTabActivity tabs = start(MainTabActivity.class, null).get();
        Dialog dialog = updateDialog();
        assertEquals("新版本来了", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("新增音乐课", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertTrue(dialog.findViewById(R.id.btn_update_cancel).isShown());
        dialog.findViewById(R.id.btn_update_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(tabs.isFinishing());

        // Counts every dialog shown so far, so the second launch can be checked for adding none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        start(MainTabActivity.class, null);
        // Gives the second launch about a second of real time and main-looper turns for its check
        // to come back. A fixed wait is used because the expected outcome is that nothing appears.
        for (int i = 0; i < 100; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals("not again within 24 hours", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void forcedUpdateCannotBeDeclinedDownloadsAndQuits() throws Exception {
        // Uploads a 64 KiB body of zeros as the APK, so the forced download has a file to fetch
        // and can complete.
        call("PUT", "/files/ailesson-3.20.0.apk", "application/vnd.android.package-archive", new byte[64 * 1024]);
        publish(70);
        MainTabActivity tabs = start(MainTabActivity.class, null).get();
        Dialog dialog = updateDialog();
        assertFalse(dialog.findViewById(R.id.btn_update_cancel).isShown());
        assertEquals(View.VISIBLE, shown(dialog, R.id.lay_force_update_confirm));
        dialog.findViewById(R.id.lay_force_update_confirm).performClick();
        // Advances the main looper half a second so the update dialog can give way to the
        // ApkDialog progress dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("download progress shown", ShadowDialog.getLatestDialog() instanceof ApkDialog);
        await("downloaded, app quits", tabs::isFinishing);
    }

    @Test
    public void forcedUpdateIsOfferedAgainAfterAFailedDownload() throws Exception {
        publish(70); // no apk at the download URL
        ActivityController<MainTabActivity> tabs = start(MainTabActivity.class, null);
        updateDialog().findViewById(R.id.lay_force_update_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ApkDialog);
        await("download failed", () -> !progress.isShowing());
        // The pause and resume are what the test expects to bring the forced dialog back once the
        // failed download's progress dialog has closed.
        tabs.pause().resume();
        updateDialog(); // offered again
    }

    /**
     * Builds a type 1 response (a suggestion) that allows 2 showings, at most one per 24-hour
     * interval. Type 2 is treated as forced further down.
     */
    private static CheckRsp suggestion(String version) {
        CheckRsp rsp = new CheckRsp();
        rsp.setType(1);
        rsp.setVersion(version);
        rsp.setTimes(2);
        rsp.setIntervalTime(24);
        return rsp;
    }

    /**
     * Stands for elapsed time by moving the stored timestamp back instead of the clock; for
     * example, 23 hours subtracts 82,800,000 ms. It edits the bean that updateStrategyBean stored,
     * so it must follow that call.
     */
    private static void hoursPass(int hours) {
        AppUpdateStrategyBean bean = LocalStorage.getObjectGson(RULE, AppUpdateStrategyBean.class);
        bean.setPreUpdateTimestamp(bean.getPreUpdateTimestamp() - hours * 3600_000L);
        LocalStorage.putObjectGson(RULE, bean);
    }

    @Test
    public void suggestionIsShownAtMostTimesAndOncePerIntervalUntilANewVersion() {
        AppUpdateStrategy rules = AppUpdateStrategy.INSTANCE;
        CheckRsp rsp = suggestion("3.20.0");
        assertTrue(rules.isNotifyUser(rsp));
        rules.updateStrategyBean();
        assertFalse(rules.isNotifyUser(rsp));
        // Trace: the first check is true, and recording the showing makes it false. At 23 h it is
        // still inside the 24 h interval; 2 more hours (25 in all) allow it again. After the
        // second recording plus 48 h, times 2 is used up, but a different version string is
        // notified afresh.
        hoursPass(23);
        assertFalse(rules.isNotifyUser(rsp));
        hoursPass(2);
        assertTrue(rules.isNotifyUser(rsp));
        rules.updateStrategyBean();
        hoursPass(48);
        assertFalse("shown twice already", rules.isNotifyUser(rsp));
        assertTrue("a new version starts over", rules.isNotifyUser(suggestion("3.21.0")));

        // Zero allowed showings never notify. A type 2 response counts as forced and is therefore
        // not a notification.
        rsp.setTimes(0);
        assertFalse(rules.isNotifyUser(rsp));
        rsp.setType(2);
        assertTrue(rules.isForceUpdate(rsp));
        assertFalse(rules.isNotifyUser(rsp));
    }
}
