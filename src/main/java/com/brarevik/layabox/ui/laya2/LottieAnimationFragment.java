/*
 * Base fragment that forwards each cloud-animation call to its bound activity when that activity
 * implements ILottiePlayer. It throws if a bound activity does not implement it, and falls back to
 * a LottiePlayEmptyImpl when no activity is bound. It also posts a delayed loading-dialog
 * dismissal through a LoadingHandler.
 */
package com.brarevik.layabox.ui.laya2;

import android.os.Handler;
import android.os.Message;

import com.brarevik.layabox.base.BaseActivity;
import com.brarevik.layabox.base.BaseFragment;
import com.brarevik.layabox.base.LottieAnimationActivity;

import java.lang.ref.SoftReference;

public abstract class LottieAnimationFragment<T extends BaseActivity> extends BaseFragment<T>
        implements ILottiePlayer {

    /**
     * Holds the fragment only through a SoftReference, so a pending message does not strongly
     * retain it. If the reference has been cleared, the message is dropped.
     */
    public static class LoadingHandler extends Handler {

        private final SoftReference<LottieAnimationFragment> mFragment;

        public LoadingHandler(LottieAnimationFragment fragment) {
            this.mFragment=new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_DISMISS_LEEDI is acted on, and other message codes are ignored.
            if(msg.what==MSG_DISMISS_LEEDI){
                LottieAnimationFragment fragment= mFragment.get();
                if(fragment!=null){
                    fragment.dismissLeeDiLoadingDialog();
                }
            }
        }
    }

    private final static int MSG_DISMISS_LEEDI=888;

    private LoadingHandler mHandler;

    /**
     * Example: a bound activity implementing ILottiePlayer is returned as is, a bound activity
     * that does not implement it throws, and a null activity yields a new LottiePlayEmptyImpl on
     * each call.
     */
    private ILottiePlayer getLottiePlayer() throws RuntimeException{
        T ac=getBindingActivity();
        if(ac instanceof ILottiePlayer){
            return (ILottiePlayer) ac;
        }
        if(ac!=null)
            throw new RuntimeException(ac.getClass().getSimpleName()+" activity must impl ILottiePlayer!");
        else
            return new LottiePlayEmptyImpl();
    }

    @Override
    public void enterCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
        getLottiePlayer().enterCloudAnim(animatorListener);
    }

    @Override
    public void enterCloudAnim(float frame) {
        getLottiePlayer().enterCloudAnim(frame);
    }

    @Override
    public void endCloudAnim(LottieAnimationActivity.AnimatorListener listener) {
        getLottiePlayer().endCloudAnim(listener);
    }

    @Override
    public void disperseCloudAnim() {
        getLottiePlayer().disperseCloudAnim();
    }

    @Override
    public void enterProgressCloudAnim(LottieAnimationActivity.AnimatorListener listener) {
        getLottiePlayer().enterProgressCloudAnim(listener);
    }

    @Override
    public void disperseCloudAnimFromEnter() {
        getLottiePlayer().disperseCloudAnimFromEnter();
    }

    public void dismissLeeDiLoadingDialog(){
    }

    public void dismissLeeDiLoadingDialogPost(){
        // Without a handler this does nothing. Otherwise dismissLeeDiLoadingDialog runs on the
        // handler's thread 500 ms later.
        if(mHandler!=null){
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_LEEDI,500);
        }
    }

    public void showLeeDiLoadingDialog(){

    }

}
