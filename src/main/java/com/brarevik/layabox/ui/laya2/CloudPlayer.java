/*
 * Drives a Lottie cloud view through a small state machine held in mState. Entering plays the
 * composition from 0.2 to 0.58 and holds there (STATE_HOLD_ENTER_FINISH); dispersing or ending
 * plays from there to 1, then hides the view and returns to STATE_DISMISS. Completion callbacks
 * that arrive while an enter is running are queued in mEndRunnable and flushed when the enter ends
 * or is cut short by an end or disperse call. The progress-dialog variant of enter shows a dialog
 * once the cloud settles, and the end and disperse calls dismiss it.
 */
package com.brarevik.layabox.ui.laya2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ViewUtils;
import com.brarevik.layabox.base.LottieAnimationActivity;
import com.brarevik.layabox.common.aop.Log;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.ui.view.ProgressDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 云朵动画
 */
public class CloudPlayer implements ILottiePlayer {
    private static final String TAG = "CloudPlayer";

    /**
     * Normal cycle: DISMISS, then ENTER while the in-animation plays, HOLD_ENTER_FINISH when it
     * settles, DISMISS_START when an exit is requested, EXIT once the exit animation starts, and
     * back to DISMISS.
     */
    public static final int STATE_DISMISS = 0;
    public static final int STATE_ENTER = 1;
    public static final int STATE_HOLD_ENTER_FINISH = 2;
    public static final int STATE_EXIT = 3;
    public static final int STATE_DISMISS_START = 4;
    /**
     * Source-only retention, so this annotation exists just for compile-time checks and is absent
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_DISMISS, STATE_ENTER, STATE_HOLD_ENTER_FINISH, STATE_EXIT, STATE_DISMISS_START})
    public @interface CloudState {

    }

    /**
     * 云状态
     */
    private int mState = STATE_DISMISS;

    /**
     * Needed to build the progress dialog with this activity's support fragment manager.
     */
    private final FragmentActivity mContext;

    /**
     * 页面的云朵
     */
    private LottieAnimationView mCloud;

    /**
     * 标识
     */
    private boolean mInit = false;

    /**
     * 进度条
     */
    private ProgressDialog mProgressDialog;

    /**
     * 动画监听
     */
    private List<Runnable> mEndRunnable = new ArrayList<>();

    /**
     * With a null view the constructor stops here, and the methods that check mCloud report
     * completion or return early. Otherwise the view starts hidden with any animation cancelled,
     * plays at 1.2x speed, and is clickable so it consumes touches; its click listener only logs.
     */
    public CloudPlayer(FragmentActivity context, LottieAnimationView cloud) {
        mContext = context;
        mCloud = cloud;
        if (mCloud == null) {
            return;
        }
        mCloud.setSpeed(1.2f);
        mCloud.setClickable(true);
        mCloud.cancelAnimation();
        mCloud.setVisibility(View.GONE);
        mCloud.setOnClickListener(v -> LoggerWriter.e("Cloud.OnClick!!!!!! false"));
    }

    private void onLegal(int state) {
        LoggerWriter.i(TAG + ":合法状态:Current:" + mState + " state:" + state);
    }

    private void onIllegal(int state) {
        LoggerWriter.e(TAG + ":非法操作:Current:" + mState + " state:" + state);
    }

    private void setState(int state) {
        mState = state;
    }

    /**
     * Runs the queued callbacks in insertion order, then empties the list so each runs exactly
     * once.
     */
    private void dispatchAnimEnd() {
        for (Runnable runnable : mEndRunnable) {
            runnable.run();
        }
        mEndRunnable.clear();
    }

    /**
     * 进入动画（带进度条）
     */
    @Override
    @Log(tag = TAG)
    public void enterProgressCloudAnim(@Nullable LottieAnimationActivity.AnimatorListener animatorListener) {
        // Already settled or dismissing: nothing is replayed; the dialog is shown and the listener
        // is told at once.
        if (mCloud == null || mState == STATE_HOLD_ENTER_FINISH || mState == STATE_DISMISS_START) {
            if (mState == STATE_DISMISS_START) {
                LoggerWriter.e("enterProgressCloudAnim:" + "云状态严重错误!");
            }
            showProgress();
            if (animatorListener != null) {
                animatorListener.endAnimation();
            }
            return;
        }
        // An enter is already playing, so no second one starts; the listener is queued to fire 500
        // ms after the current one ends.
        if (mState == STATE_ENTER) {
            if (animatorListener != null) {
                mEndRunnable.add(() -> ViewUtils.runOnUiThreadDelayed(animatorListener::endAnimation, 500));
            }
            return;
        }
        setState(STATE_ENTER);
        mCloud.setVisibility(View.VISIBLE);
        // Plays only the 0.2 to 0.58 part of the composition; the 0.58 to 1 part is the dispersal
        // played later.
        mCloud.setProgress(0.2f);
        mCloud.setMaxProgress(0.58f);
        if (!mInit) {
            mInit = true;
        }
        if (animatorListener != null) {
            mEndRunnable.add(() -> ViewUtils.runOnUiThreadDelayed(animatorListener::endAnimation, 500));
        }
        // The listener removes itself so later playbacks on the same view do not re-run it; on end
        // it marks the cloud settled, shows the dialog and flushes the queue.
        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(STATE_HOLD_ENTER_FINISH);
                mCloud.removeAnimatorListener(this);
                showProgress();
                dispatchAnimEnd();
            }
        });
        // 播放动画
        mCloud.playAnimation();
    }

    /**
     * 进入动画（无进度条）
     */
    @Override
    @Log(tag = TAG)
    public void enterCloudAnim(@Nullable LottieAnimationActivity.AnimatorListener animatorListener) {
        // Same guards as the progress variant, but without the dialog and without the 500 ms delay
        // on callbacks.
        if (mCloud == null || mState == STATE_HOLD_ENTER_FINISH || mState == STATE_DISMISS_START) {
            if (mState == STATE_DISMISS_START) {
                LoggerWriter.e("enterProgressCloudAnim: " + "云状态严重错误!");
            }
            if (animatorListener != null) {
                animatorListener.endAnimation();
            }
            return;
        }
        if (mState == STATE_ENTER) {
            if (animatorListener != null) {
                mEndRunnable.add(() -> animatorListener.endAnimation());
            }
            return;
        }
        setState(STATE_ENTER);
        mCloud.setVisibility(View.VISIBLE);
        mCloud.setProgress(0.2f);
        mCloud.setMaxProgress(0.58f);
        if (animatorListener != null) {
            mEndRunnable.add(() -> animatorListener.endAnimation());
        }
        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 防打断
                setState(STATE_HOLD_ENTER_FINISH);
                mCloud.removeAnimatorListener(this);
                dispatchAnimEnd();
            }
        });
        // 播放动画
        mCloud.playAnimation();
    }

    /**
     * 退出动画
     */
    @Override
    @Log(tag = TAG)
    public void endCloudAnim(@Nullable LottieAnimationActivity.AnimatorListener animatorListener) {
        LoggerWriter.e(TAG + ":endCloudAnim 关云 状态:" + mState);
        // Nothing is on screen, so the listener is told immediately.
        if (mCloud == null || (mState == STATE_DISMISS)) {
            if (animatorListener != null) {
                animatorListener.endAnimation();
            }
            return;
        }
        // An exit is already underway: the listener waits for the next flush, and a visible cloud
        // is cancelled and hidden at once.
        if (mState == STATE_DISMISS_START) {
            if (animatorListener != null) {
                mEndRunnable.add(() -> animatorListener.endAnimation());
            }
            if (mCloud.getVisibility() == View.VISIBLE) {
                mCloud.cancelAnimation();
                mCloud.setVisibility(View.GONE);
            }
            return;
        }
        // 进入的动画还未结束
        if (mState == STATE_ENTER) {
            // 云状态未稳定完全展开 → 立即暂停状态切换并清理相关监听器 清单值回调
            mCloud.pauseAnimation();
            mCloud.removeAllAnimatorListeners();
            dispatchAnimEnd();
        }
        setState(STATE_DISMISS_START);

        mCloud.setVisibility(View.VISIBLE);
        dismissProgress();
        // A running animation is cancelled; otherwise the upper bound is raised to 1 so resuming
        // from the held frame plays the rest of the composition.
        if (mCloud.isAnimating()) {
            mCloud.cancelAnimation();
        } else {
            mCloud.setMaxProgress(1f);
        }
        if (animatorListener != null) {
            mEndRunnable.add(() -> animatorListener.endAnimation());
        }
        final LottieAnimationActivity.AnimatorListener listener = animatorListener;
        // onAnimationStart marks EXIT; on end the state returns to DISMISS, the listener removes
        // itself, callbacks are run and the view is hidden.
        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setState(STATE_EXIT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(STATE_DISMISS);
                LoggerWriter.e(TAG + ":endCloudAnim 关云 状态结束:" + mState);
                mCloud.removeAnimatorListener(this);
                dispatchAnimEnd();
                if (listener != null) {
                    listener.endAnimation();
                }
                mCloud.setVisibility(View.GONE);
            }
        });
        // Resume continues from the current frame instead of restarting from the minimum.
        mCloud.resumeAnimation();
    }

    /**
     * 开云动画（散开云朵并关闭进度条）
     */
    @Override
    @Log(tag = TAG)
    public void disperseCloudAnim() {
        // 未初始化即销毁！
        if (mCloud == null || (mState == STATE_DISMISS)) {
            // Disperse on an idle or missing cloud just forces DISMISS and hides the view.
            LoggerWriter.e(TAG + ":exitCloudAnim 云状态异常:" + mState);
            setState(STATE_DISMISS);
            if (mCloud != null) {
                mCloud.setVisibility(View.GONE);
            }
            return;
        }
        if (mState == STATE_ENTER) {
            // 云状态未稳定完全展开 → 立即暂停状态切换并清理相关监听器 清单值回调
            mCloud.pauseAnimation();
            mCloud.removeAllAnimatorListeners();
            dispatchAnimEnd();
        }
        // A second disperse during an exit is ignored, though an interrupted enter above has still
        // been flushed.
        if (mState == STATE_DISMISS_START) {
            return;
        }
        setState(STATE_DISMISS_START);
        LoggerWriter.i(TAG + ":disperseCloudAnim 开云.状态:" + mState);
        mCloud.setVisibility(View.VISIBLE);

        // Jumps to the held frame whatever point enter reached; an enter paused at 0.4 still
        // disperses from 0.58 to 1.
        mCloud.setProgress(0.58f);
        mCloud.setMaxProgress(1f);
        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setState(STATE_EXIT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(STATE_DISMISS);
                LoggerWriter.i(TAG + ":disperseCloudAnim.onAnimationEnd 开云.状态:" + mState);
                // 取消监听器
                mCloud.removeAnimatorListener(this);
                mCloud.setVisibility(View.GONE);
            }
        });
        mCloud.resumeAnimation();
        // Dismissal is posted to the UI thread.
        dismissProgress();
    }

    /**
     * 开云动画（散开云朵并关闭进度条）
     */
    @Override
    public void disperseCloudAnimFromEnter() {
        // Unlike disperseCloudAnim, a call in STATE_DISMISS does not return early, so the 0.58 to
        // 1 dispersal still plays.
        if (mState == STATE_ENTER) {
            // 云状态未稳定完全展开 → 立即暂停状态切换并清理相关监听器 清单值回调
            mCloud.pauseAnimation();
            mCloud.removeAllAnimatorListeners();
            dispatchAnimEnd();
        }
        if (mState == STATE_DISMISS_START) {
            return;
        }
        setState(STATE_DISMISS_START);
        LoggerWriter.i(TAG + ":disperseCloudAnim 开云.状态:" + mState);
        mCloud.setVisibility(View.VISIBLE);

        mCloud.setProgress(0.58f);
        mCloud.setMaxProgress(1f);
        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setState(STATE_EXIT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(STATE_DISMISS);
                LoggerWriter.i(TAG + ":disperseCloudAnim.onAnimationEnd 开云.状态:" + mState);
                // 取消监听器
                mCloud.removeAnimatorListener(this);
                mCloud.setVisibility(View.GONE);
            }
        });
        mCloud.resumeAnimation();
        dismissProgress();
    }


    /**
     * 从指定进度播放进入动画
     *
     * @param progress 起始进度
     */
    @Override
    @Log(tag = TAG)
    public void enterCloudAnim(float progress) {
        // Delegates with no listener.
        enterCloudAnim(progress, null);
    }

    public void enterCloudAnim(float progress, @Nullable LottieAnimationActivity.AnimatorListener animatorListener) {
        // Refused while entering or settled; otherwise playback runs from the given progress to
        // 0.58, e.g. 0.4 plays 0.4 to 0.58, and the listener is called directly on end rather than
        // through the queue.
        if (mCloud == null || mState == STATE_ENTER || mState == STATE_HOLD_ENTER_FINISH) {
            LoggerWriter.e(TAG + ":enterCloudAnim 云状态异常:" + mState);
            return;
        }
        setState(STATE_ENTER);
        mCloud.setVisibility(View.VISIBLE);
        mCloud.setMinProgress(progress);
        mCloud.setMaxProgress(0.58f);

        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(STATE_HOLD_ENTER_FINISH);
                mCloud.removeAnimatorListener(this);
                if (animatorListener != null) {
                    animatorListener.endAnimation();
                }
            }
        });
        mCloud.playAnimation();
    }


    /**
     * The dialog is created lazily on first use and reused afterwards; show is skipped when it is
     * already showing.
     */
    private void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, mContext.getSupportFragmentManager());
            mProgressDialog.show();
            return;
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Posted to the UI thread; does nothing if the dialog was never created or is already hidden.
     */
    private void dismissProgress() {
        ViewUtils.runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        });
    }
}
