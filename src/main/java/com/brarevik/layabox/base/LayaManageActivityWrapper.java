/*
 * Activity layer that shows overlay masks in a container view and wraps Fragmentation navigation
 * (pop, popTo, startForResult) with cloud animations and Laya visibility changes. Masks are kept
 * in a list and added to the container set through setMaskContent; without that container, addMask
 * and removeMask do nothing but log. Every navigation path clears all masks first. Transactions
 * requested while the fragment manager's state is saved are deferred by enhancedTransaction until
 * a later lifecycle event finds the state no longer saved. pop picks one of the ACTION_ constants
 * from the current stack to decide whether to wait for a cloud animation or show Laya again.
 */
package com.brarevik.layabox.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brarevik.layabox.common.aop.Log;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.ui.laya2.ILayaMask;
import com.brarevik.layabox.ui.laya2.ILayaVase;
import com.brarevik.layabox.utils.CheckPageUtil;
import com.brarevik.rx.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 第二次封装
 */
public abstract class LayaManageActivityWrapper extends LayaManageActivity {

    /**
     * Results of checkPopAction; they are only compared with each other, so the numeric values
     * carry no meaning of their own.
     */
    public static final int ACTION_OPEN_CLOUD = 0;
    public static final int ACTION_WAIT_ROOT_LAYA_LOADED = 1;
    public static final int ACTION_OPEN_CLOUD_AND_VISIBLE_LAYA = 3;
    private ViewGroup mMaskContent;
    /**
     * Masks currently placed in mMaskContent, in the order they were added; created lazily by
     * checkMask.
     */
    private List<ILayaMask> mILayaMasks;

    /**
     * Returns false when no container is set; otherwise ensures the list exists so callers can use
     * it directly.
     */
    private boolean checkMask() {
        if (mMaskContent != null) {
            if (mILayaMasks == null) {
                mILayaMasks = new ArrayList<>();
            }
            return true;
        }
        LoggerWriter.w("mMaskContent == null!");
        return false;
    }

    /**
     * 确定页面关闭后动作
     */
    private int checkPopAction() {
        // With Laya enabled: OPEN_CLOUD_AND_VISIBLE_LAYA if the fragment below the top is the Laya
        // vase, else OPEN_CLOUD. With Laya disabled: WAIT_ROOT_LAYA_LOADED if the fragment below
        // is a root page that is also an ILayaVase. Every other case, including a top that is not
        // a SupportFragment, gives OPEN_CLOUD.
        ISupportFragment topFragment = getTopFragment();
        if (topFragment instanceof SupportFragment) {
            SupportFragment supportTopFragment = (SupportFragment) topFragment;
            ISupportFragment preFragment = supportTopFragment.getPreFragment();
            if (isLayaEnable()) {
                if (preFragment == getLayaVase()) {
                    return ACTION_OPEN_CLOUD_AND_VISIBLE_LAYA;
                }
                return ACTION_OPEN_CLOUD;
            } else {
                if (CheckPageUtil.instanceOfRoot(preFragment)) {
                    if (preFragment instanceof ILayaVase) {
                        return ACTION_WAIT_ROOT_LAYA_LOADED;
                    }
                    return ACTION_OPEN_CLOUD;
                }
            }
        }
        return ACTION_OPEN_CLOUD;
    }

    private void enhancedTransaction(Runnable action) {
        // Committing a transaction after onSaveInstanceState throws IllegalStateException, so the
        // action runs later in that case.
        if (!getSupportFragmentManager().isStateSaved()) {
            action.run();
        } else {
            // The observer runs the action at most once, at the first lifecycle event where state
            // is no longer saved, then removes itself; at ON_DESTROY it is removed and the action
            // is dropped.
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                    } else if (!getSupportFragmentManager().isStateSaved()) {
                        getLifecycle().removeObserver(this);
                        action.run();
                    }
                }
            });
        }
    }

    private void preformStartForResult(ISupportFragment toFragment, int requestCode) {
        // Posting the check lets the transaction finish first, so getTopFragment already returns
        // the new fragment.
        super.startForResult(toFragment, requestCode);
        // 等fragment事务完成后再隐藏laya
        getSupportDelegate().post(() -> {
            ISupportFragment topFragment = getTopFragment();
            // 栈顶是laya容器时不隐藏
            if (!(topFragment instanceof ILayaVase)) {
                setLayaVisible(false);
            }
        });
    }

    @Override
    @Log
    public void addMask(ILayaMask iLayaMask) {
        // The mask is bound before its view and show state are read.
        if (checkMask()) {
            iLayaMask.bind(this);
            View layaMask = iLayaMask.getMask();
            // Masks already showing or whose view is attached to a window are rejected, which
            // prevents adding the same view twice.
            if (!iLayaMask.isShow() && !layaMask.isAttachedToWindow()) {
                if (iLayaMask.isSingle()) {
                    // For a single mask, any listed mask whose class the new mask is an instance
                    // of (same class or a superclass) blocks the add.
                    for (ILayaMask mask : mILayaMasks) {
                        if (mask.getClass().isInstance(iLayaMask)) {
                            LoggerWriter.w("mask.isSingle(),已有相同mask");
                            return;
                        }
                    }
                }
                // Order: list, then container view, then the show callback.
                mILayaMasks.add(iLayaMask);
                mMaskContent.addView(layaMask);
                iLayaMask.onShowMask();
            } else {
                LoggerWriter.w("mask已在显示中或被添加过:false");
            }
        }
    }

    /**
     * pop前先确定关闭后的动作
     */
    @Override
    public void pop() {
        // Masks are cleared and the action decided before Laya is hidden or anything is popped,
        // because checkPopAction reads the current stack and Laya state.
        removeAllMask();
        int action = checkPopAction();
        setLayaVisible(false);
        // 前一个是根laya界面时，等云动画结束后再pop并通知重新加载laya
        if (action == ACTION_WAIT_ROOT_LAYA_LOADED) {
            // The pop waits until the cloud animation ends; then an empty RxBus event tagged
            // "reload_laya_call_key" asks the root Laya page to reload.
            enterProgressCloudAnim(new AnimatorListener() {
                @Override
                public void endAnimation() {
                    LayaManageActivityWrapper.super.pop();
                    RxBus.getDefault().post("", "reload_laya_call_key");
                }
            });
        } else {
            // Laya is shown again before popping when the page below is the Laya vase.
            if (action == ACTION_OPEN_CLOUD_AND_VISIBLE_LAYA) {
                setLayaVisible(true);
            }
            super.pop();
            disperseCloudAnim();
        }
    }

    @Override
    public void popNoAction() {
        removeAllMask();
        super.popNoAction();
    }

    @Override
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Delegates with no after-pop runnable.
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    @Override
    public synchronized void removeAllMask() {
        if (mMaskContent != null && mILayaMasks != null) {
            for (ILayaMask mask : mILayaMasks) {
                mMaskContent.removeView(mask.getMask());
                mask.onDismissMask();
            }
            mILayaMasks.clear();
        }
    }

    @Override
    @Log
    public void removeMask(ILayaMask iLayaMask) {
        if (checkMask()) {
            // Works even when the mask was never listed; onDismissMask is still called.
            mILayaMasks.remove(iLayaMask);
            mMaskContent.removeView(iLayaMask.getMask());
            iLayaMask.onDismissMask();
        }
    }

    /**
     * @param toFragment  即将启动的fragment
     * @param requestCode 请求码
     */
    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Masks are cleared immediately, even if the start itself is deferred.
        removeAllMask();
        enhancedTransaction(() -> {
            preformStartForResult(toFragment, requestCode);
        });
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context.
        return this;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragment transitions in this activity run with no animation.
        return new DefaultNoAnimator();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        //获取是否为根view
        if (CheckPageUtil.instanceOfRoot(getTopFragment())) {
            if (afterPopTransactionRunnable != null) {
                afterPopTransactionRunnable.run();
            }
            return;
        }

        enhancedTransaction(new Runnable() {
            @Override
            public void run() {
                // Pops one fragment, then checks the new top after that transaction completes.
                // Classes are matched by simple name only. On a match, includeTargetFragment pops
                // the target too through the superclass pop, bypassing this class's mask and cloud
                // handling. Otherwise the search repeats one step at a time until the target or a
                // root page is on top.
                getSupportDelegate().pop();
                getSupportDelegate().post(() -> {
                    ISupportFragment topFragment = getTopFragment();
                    if (topFragment == null) {
                        return;
                    }
                    if (topFragment.getClass().getSimpleName().equals(targetFragmentClass.getSimpleName())) {
                        if (includeTargetFragment) {
                            LayaManageActivityWrapper.super.pop();
                        }
                        if (afterPopTransactionRunnable != null) {
                            afterPopTransactionRunnable.run();
                        }
                    } else {
                        if (CheckPageUtil.instanceOfRoot(getTopFragment())) {
                            if (afterPopTransactionRunnable != null) {
                                afterPopTransactionRunnable.run();
                            }
                            return;
                        }
                        LayaManageActivityWrapper.this.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
                        LayaManageActivityWrapper.this.disperseCloudAnim();
                    }
                });
            }
        });
    }

    @Override
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /**
     * Must be set before masks can be added; setting null disables mask handling.
     */
    public void setMaskContent(ViewGroup contentLayout) {
        mMaskContent = contentLayout;
    }
}
