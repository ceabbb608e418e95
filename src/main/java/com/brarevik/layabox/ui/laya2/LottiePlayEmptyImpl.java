/*
 * An ILottiePlayer that plays nothing. Its three listener-taking methods call endAnimation
 * immediately when given a non-null listener, so callers waiting for an animation to end still
 * proceed.
 */
package com.brarevik.layabox.ui.laya2;

import com.brarevik.layabox.base.LottieAnimationActivity;

public class LottiePlayEmptyImpl implements ILottiePlayer {

    @Override
    public void enterCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
        if(animatorListener!=null)
            animatorListener.endAnimation();
    }

    @Override
    public void enterCloudAnim(float frame) {

    }

    @Override
    public void endCloudAnim(LottieAnimationActivity.AnimatorListener listener) {
        if(listener!=null)
            listener.endAnimation();
    }

    @Override
    public void enterProgressCloudAnim(LottieAnimationActivity.AnimatorListener listener) {
        if(listener!=null)
            listener.endAnimation();
    }

    @Override
    public void disperseCloudAnim() {
    }

    @Override
    public void disperseCloudAnimFromEnter() {

    }
}
