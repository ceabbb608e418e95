/*
 * Activity base that implements ILottiePlayer by delegating every cloud animation to a CloudPlayer
 * built in onLayaDetach from createLottieView. Until that player exists, the animation calls do
 * nothing; the endCloudAnim, enterCloudAnim(listener) and enterProgressCloudAnim variants still
 * invoke their listener immediately, so callers that continue work in endAnimation are not left
 * waiting. AnimatorListener is the callback used to signal the end of an animation.
 */
package com.brarevik.layabox.base;

import android.content.Intent;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.brarevik.layabox.common.aop.Log;
import com.brarevik.layabox.ui.laya2.CloudPlayer;
import com.brarevik.layabox.ui.laya2.ILottiePlayer;

/**
 * 公用的动画处理逻辑
 */
public abstract class LottieAnimationActivity extends BaseActivity implements ILottiePlayer{
    private CloudPlayer mCloudPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Hook for subclasses; the default null is passed to CloudPlayer unchanged.
     */
    public LottieAnimationView createLottieView() {
        return null;
    }

    @Override
    @Log
    public void enterCloudAnim(float progress) {
        if (mCloudPlayer != null) {
            mCloudPlayer.enterCloudAnim(progress);
        }
    }

    @Log
    public void enterCloudAnim(float progress, AnimatorListener delayRun) {
        if (mCloudPlayer != null) {
            mCloudPlayer.enterCloudAnim(progress, delayRun);
        }
    }

    @Override
    public void onLayaDetach() {
        super.onLayaDetach();
        // Each Laya detach builds a new player that replaces the previous one.
        mCloudPlayer = new CloudPlayer(this, createLottieView());
    }

    @Override
    @Log
    public void disperseCloudAnim() {
        if (mCloudPlayer != null) {
            mCloudPlayer.disperseCloudAnim();
        }
    }

    @Override
    public void disperseCloudAnimFromEnter() {
        if (mCloudPlayer != null) {
            mCloudPlayer.disperseCloudAnimFromEnter();
        }
    }

    @Override
    @Log
    public void endCloudAnim(AnimatorListener delayRun) {
        // Without a player the callback runs synchronously, so follow-up steps still happen.
        if (mCloudPlayer != null) {
            mCloudPlayer.endCloudAnim(delayRun);
        } else {
            if (delayRun != null) {
                delayRun.endAnimation();
            }
        }
    }

    @Override
    @Log
    public void enterCloudAnim(AnimatorListener listener) {
        if (mCloudPlayer != null) {
            mCloudPlayer.enterCloudAnim(listener);
        } else {
            if (listener != null) {
                listener.endAnimation();
            }
        }
    }

    @Override
    @Log
    public void enterProgressCloudAnim(AnimatorListener delayRun) {
        if (mCloudPlayer != null) {
            mCloudPlayer.enterProgressCloudAnim(delayRun);
        } else {
            if (delayRun != null) {
                delayRun.endAnimation();
            }
        }
    }

    /**
     * Called when a cloud animation finishes; here it is also called directly when no player
     * exists.
     */
    public interface AnimatorListener {

        void endAnimation();
    }
}
