/*
 * Cloud transition animations: enter, with or without a progress dialog or from a given progress,
 * then end or disperse.
 */
package com.brarevik.layabox.ui.laya2;

import androidx.annotation.Nullable;

import com.brarevik.layabox.base.LottieAnimationActivity;

public interface ILottiePlayer {
    void endCloudAnim(@Nullable LottieAnimationActivity.AnimatorListener animatorListener);

    void enterCloudAnim(@Nullable LottieAnimationActivity.AnimatorListener listener);

    void enterProgressCloudAnim(@Nullable LottieAnimationActivity.AnimatorListener listener);

    void enterCloudAnim(float progress);

    void disperseCloudAnimFromEnter();

    void disperseCloudAnim();
}
