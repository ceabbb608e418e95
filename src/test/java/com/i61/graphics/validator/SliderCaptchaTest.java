/*
 * Robolectric tests of the slider captcha dialog against the local backend from AppFixture. setUp
 * resets the backend, initialises CaptchaGraphicsManager and opens an Activity; openPuzzle shows
 * the dialog and waits until its SeekBar is enabled, which the tests take as the puzzle having
 * loaded. Views are located by type and position through a depth-first walk of the dialog content,
 * so the tests depend on the order of ImageViews, TextViews and the SeekBar in the layout. Each
 * callback is appended to events as text, and assertions read that list by position.
 */
package com.i61.graphics.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.i61.ailesson.start.AppFixture;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.i61.graphics.validator.listener.OnCaptchaCallback;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The slider captcha loads a puzzle, checks the slide with the captcha host and hands back the second code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SliderCaptchaTest extends AppFixture {
    /**
     * One string per callback, such as "show", "change true null" or "check true <code>"; tests
     * wait on its size to know a callback has arrived.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final OnCaptchaCallback callback = new OnCaptchaCallback() {
        @Override public void onCaptchaShow() { events.add("show"); }
        @Override public void onCaptchaCheck(boolean isChecked, String result) { events.add("check " + isChecked + " " + result); }
        @Override public void onChangeImg(boolean isSucceed, String msg) { events.add("change " + isSucceed + " " + msg); }
    };

    @Before
    public void setUp() throws Exception {
        freshBackend();
        CaptchaGraphicsManager.INSTANCE.init(ApplicationProvider.getApplicationContext(), 0, false);
        activity = open(Activity.class);
    }

    /**
     * Counts only views of the requested type in depth-first order, nth counting from 0; for
     * example find(root, TextView.class, 1) is the second TextView met, and an AssertionError is
     * thrown when there are fewer.
     */
    private static <T extends View> T find(View v, Class<T> type, int nth) {
        List<View> all = new ArrayList<>();
        collect(v, all);
        int n = 0;
        for (View c : all) if (type.isInstance(c) && n++ == nth) return type.cast(c);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        // A parent is added before its children and children in index order, which fixes the order
        // find counts in.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private Dialog openPuzzle() throws Exception {
        CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(activity, "ai-login-app", callback);
        // The dialog just shown by showCaptchaDialog is the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar slider = find(content(dialog), SeekBar.class, 0);
        awaitNow("the answer", slider::isEnabled);
        return dialog;
    }

    private static View content(Dialog dialog) {
        // The first child of the content frame is the root of the dialog's own layout.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Slides the piece the way a user does: until it covers the grey gap of the background (plus offset, in image px). */
    private void slideToGap(Dialog dialog, int offset) {
        View root = content(dialog);
        ImageView background = find(root, ImageView.class, 0);
        Bitmap image = ((BitmapDrawable) background.getDrawable()).getBitmap();
        int gap = -1;
        // Scans columns left to right and stops at the first column holding a pixel of exactly the
        // grey value, which is taken as the gap's left edge.
        for (int x = 0; x < image.getWidth() && gap < 0; x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getPixel(x, y) == 0xff808080) { gap = x; break; }
        // A gap at column 0, or no grey pixel at all, fails here.
        assertTrue("no gap in the picture", gap > 0);
        // For example, with an image 300 px wide, a gap at 250 and an offset of 30 gives a target
        // of 220 instead of 280, keeping the miss on the slider.
        if (gap > image.getWidth() / 2) offset = -offset; // a miss must stay inside the slider's range
        // Converts image pixels to view pixels: a gap at 100 in a 300 px image shown 600 px wide
        // gives a target of 200.
        float target = (gap + offset) * background.getLayoutParams().width / (float) image.getWidth();
        SeekBar slider = find(root, SeekBar.class, 0);
        View piece = find(root, ImageView.class, 1);
        int p = 0;
        while (p < slider.getMax() && piece.getTranslationX() < target) slider.setProgress(++p);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand
        // to submit the slide as a released finger would.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    @Test
    public void solvedPuzzleGivesASecondCodeTheServerAccepts() throws Exception {
        Dialog dialog = openPuzzle();
        find(content(dialog), TextView.class, 1).performClick(); // "换一张"
        // Two events by now: "show" from opening and the "change" from the click.
        awaitNow("the answer", () -> events.size() == 2);
        assertEquals("change true null", events.get(1));

        slideToGap(dialog, 0);
        awaitNow("the answer", () -> events.size() == 3);

        assertEquals("show", events.get(0));
        assertTrue(events.get(2), events.get(2).startsWith("check true "));
        assertFalse(dialog.isShowing());
        // The code is whatever follows the "check true " prefix of the third event.
        String code = events.get(2).substring("check true ".length());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"captchaVerification\":\"" + code + "\"}");
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(base + "/pjx-uc/user/login/verifyGraph").post(body).build()).execute()) {
            // The second code must be accepted by the same backend that served the puzzle.
            assertTrue(r.body().string().contains("\"checkResult\":true"));
        }
    }

    @Test
    public void missedSlideFailsAndOffersANewPuzzle() throws Exception {
        Dialog dialog = openPuzzle();
        // Slides 30 image px off the gap, so the check must fail.
        slideToGap(dialog, 30);
        awaitNow("the answer", () -> events.size() == 2);

        assertEquals("check false 验证失败，请重试", events.get(1));
        // The dialog stays open; a re-enabled slider at progress 0 marks the new puzzle.
        assertTrue(dialog.isShowing());
        SeekBar slider = find(content(dialog), SeekBar.class, 0);
        awaitNow("the answer", slider::isEnabled);
        assertEquals(0, slider.getProgress());
    }

    @Test
    public void unreachableHostLeavesTheSliderLockedAndReportsANetworkError() throws Exception {
        // Stopping the backend before the dialog opens makes the puzzle load fail.
        backend.stop();
        CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(activity, "ai-login-app", callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = content(dialog);
        // The tip is the fourth TextView in walk order.
        TextView tip = find(root, TextView.class, 3);
        awaitNow("the answer", () -> tip.getText().toString().startsWith("加载失败"));
        find(root, TextView.class, 1).performClick();
        awaitNow("the answer", () -> events.size() == 2);

        assertEquals("change false 网络异常，请稍后再试", events.get(1));
        // With no puzzle loaded, the slider stays disabled even after the failed change.
        assertFalse(find(root, SeekBar.class, 0).isEnabled());
    }
}
