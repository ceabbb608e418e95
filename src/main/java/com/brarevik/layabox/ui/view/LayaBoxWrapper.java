/*
 * Controls a loading overlay laid over a frame that hosts the Laya content, both found inside the
 * given root view. showLoading and hiddenLoad switch the overlay on the UI thread, and mState
 * makes a repeat of the same kind do nothing. The looping frame animation is built on first show
 * and thrown away on hide. showLoadingAnim and hiddenLoadingAnim change no views themselves: they
 * only post a show or hide event, tagged with TAG, on the default RxBus for subscribers to act on.
 */
package com.brarevik.layabox.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ViewUtils;
import com.brarevik.layabox.R;
import com.brarevik.layabox.common.aop.Log;
import com.brarevik.rx.rxbus.RxBus;

public class LayaBoxWrapper {

    private Context mContext;
    private FrameLayout layaContent;

    public View rootView;

    private View loadingContent;
    private ImageView earthLoadiing;
    private ImageView resourcePercent;
    private TextView percentNotice;
    /**
     * Started on each show and cancelled on hide if still running; with a 5 ms duration it ends
     * almost at once.
     */
    private final ValueAnimator mValueAnimator;
    private AnimationDrawable loadAnim;

    // 0 = loading hidden, 1 = loading shown
    private int mState = 0;
    /**
     * Event names for RxBus; only the show and hide names are posted from this class.
     */
    public static final String LAYABOXWRAPPER_HIDE_EVENT = "LAYABOXWRAPPER_HIDE_EVENT";
    public static final String LAYABOXWRAPPER_RESET_EVENT = "LAYABOXWRAPPER_RESET_EVENT";
    public static final String LAYABOXWRAPPER_REMOVE_EVENT = "LAYABOXWRAPPER_REMOVE_EVENT";
    public static final String LAYABOXWRAPPER_SHOW_EVENT = "LAYABOXWRAPPER_SHOW_EVENT";
    public static final String TAG = "LayaBoxWrapper";

    public LayaBoxWrapper(View v) {
        rootView = v;
        mContext = v.getContext();

        layaContent = v.findViewById(R.id.laya_content);

        loadingContent = v.findViewById(R.id.loading_content);
        earthLoadiing = v.findViewById(R.id.earth_loadiing);
        resourcePercent = v.findViewById(R.id.resource_percent);
        percentNotice = v.findViewById(R.id.resource_percent_notice);

        mValueAnimator = ValueAnimator.ofInt(0, 99);
        mValueAnimator.setDuration(5);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every update writes the hint with the fixed text 50% rather than the animated
                // value; the string resource is used as a format with that one argument and parsed
                // as HTML.
                percentNotice.setText(Html.fromHtml(String.format(mContext.getString(R.string.resource_loading_hint), "50" + "%")));
            }
        });
    }

    public FrameLayout getLayaContent() {
        return layaContent;
    }

    public View getLayaRootLayout() {
        return rootView;
    }

    @Log(tag = TAG)
    public void hiddenLoad() {
        ViewUtils.runOnUiThread(() -> {
            // The state is read and set inside the posted block, so the check runs on the UI
            // thread; a hide when nothing is shown returns here.
            if (mState == 0) {
                return;
            } else {
                mState = 0;
            }

            // Shows 100% just before the overlay goes away.
            percentNotice.setText(Html.fromHtml(String.format(mContext.getString(R.string.resource_loading_hint), "100" + "%")));
            loadingContent.setVisibility(View.GONE);

            if (loadAnim != null) {
                loadAnim.stop();
                // Dropping the drawable makes the next showLoading build a fresh one.
                loadAnim = null;
            }

            if (mValueAnimator != null && mValueAnimator.isRunning()) {
                mValueAnimator.cancel();
            }
        });
    }

    @Log(tag = TAG)
    public void hiddenLoadingAnim() {
        // Only posts the hide event; no view is changed here.
        sendHideEvent();
    }

    @Log(tag = TAG)
    public void showLoading() {
        ViewUtils.runOnUiThread(() -> {
            // Mirror of the hide guard: a second show while already shown returns early, so the
            // animator and drawable are not restarted.
            if (mState == 1) {
                return;
            } else {
                mState = 1;
            }

            loadingContent.setVisibility(View.VISIBLE);
            mValueAnimator.start();

            // Built on first show or after a hide cleared it, each frame held for 200 ms.
            if (loadAnim == null) {
                loadAnim = new AnimationDrawable();
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0001), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0011), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0021), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0021), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0031), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0041), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0051), 200);
                loadAnim.addFrame(mContext.getResources().getDrawable(R.drawable.loading0060), 200);
                earthLoadiing.setImageDrawable(loadAnim);
            } else {
                // An existing drawable is stopped first so the start below runs it again from a
                // stopped state.
                loadAnim.stop();
            }

            // Not one-shot, so the frames loop until hiddenLoad stops the drawable.
            loadAnim.setOneShot(false);
            loadAnim.start();
        });
    }

    @Log(tag = TAG)
    public void showLoadingAnim() {
        sendShowEvent();
    }

    public static void sendHideEvent() {
        RxBus.getDefault().post(LAYABOXWRAPPER_HIDE_EVENT, TAG);
    }

    public static void sendShowEvent() {
        RxBus.getDefault().post(LAYABOXWRAPPER_SHOW_EVENT, TAG);
    }

}
