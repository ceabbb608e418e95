/*
 * Wraps a BaseDialog in a CommonDialogFragment so a dialog can be shown through a FragmentManager.
 * Subclasses supply only its view, content and window setup. The constructor creates the fragment
 * with a factory that calls initDialog. initDialog builds the BaseDialog once from the context
 * recorded in onAttach, then runs createContentView, setContainerView, setupDialog and
 * initDialogContent in that order. This object is the fragment's lifecycle listener, and
 * mHasShowed gates both onBeforeShow and the dismiss listeners.
 */
package com.brarevik.layabox.common.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示对话框的通用Dialog
 */
public abstract class CommonDialog extends CommonDialogFragment.DialogFragmentLiftListener {

    public interface OnDismissListener {
        /**
         * 对话框消失时回调
         *
         * @param dialog 调用此次回调的持有类
         */
        void onDismiss(CommonDialog dialog);
    }

    /**
     * Theme id passed to BaseDialog; 0 selects its default style.
     */
    private int mStyle;
    /**
     * Set on the first onShow and cleared by dismiss. onBeforeShow runs once per show cycle, and
     * listeners fire only while it is true.
     */
    private boolean mHasShowed;

    /**
     * Makes initDialog build the BaseDialog and view once, so repeated factory calls return the
     * same dialog.
     */
    private boolean mIsInit;

    /**
     * Created on first add. Duplicates are kept and called once per registration; null entries are
     * skipped.
     */
    private List<OnDismissListener> mDismissListeners;
    private ViewModelProvider mModelProvider;
    /**
     * Chosen in onAttach through resolveContext; initDialog builds the dialog and content view
     * with it.
     */
    private Context mContextTrans;

    public CommonDialogFragment dialogFragment;
    /**
     * Null until initDialog runs, which isShowing and setAnimStyle check.
     */
    public BaseDialog coreDialog;
    public FragmentManager fragmentManager;
    public View containerView;

    public CommonDialog(FragmentManager fragmentManager) {
        this(fragmentManager, 0);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        if (mDismissListeners == null) {
            mDismissListeners = new ArrayList<>();
        }
        mDismissListeners.add(listener);
    }

    /**
     * 对应Dialog的dismiss
     */
    public void dismiss() {
        // When onShow has not run, only the flag is cleared. An IllegalStateException from the
        // fragment's dismiss is swallowed so listeners are still notified.
        if (mHasShowed) {
            try {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            } catch (IllegalStateException e) {
                // 内部处理解决
            }
            if (mDismissListeners != null) {
                for (OnDismissListener listener : mDismissListeners) {
                    if (listener != null) {
                        listener.onDismiss(this);
                    }
                }
            }
        }
        // Cleared in every case so the next onShow runs onBeforeShow again.
        mHasShowed = false;
    }

    /**
     * Dialog是否显示
     */
    public boolean isShowing() {
        return coreDialog != null && coreDialog.isShowing();
    }

    @Override
    public void onShow() {
        // Runs onBeforeShow only on the first onShow after creation or dismiss.
        if (!mHasShowed) {
            onBeforeShow();
            mHasShowed = true;
        }
    }

    @Override
    public void onCancel(){}

    /**
     * <p> 调用 show 特殊处理前做的处理 </p>
     * <p>
     * 重写 dialog create 开始
     */
    public void onBeforeShow() {}

    /**
     * 设置Dialog显示时的动画
     *
     * @param style 动画样式
     */
    public void setAnimStyle(@StyleRes int style) {
        // Ignored until coreDialog exists. BaseDialog resets the animation at show when a width
        // scale is set.
        if (coreDialog != null) {
            coreDialog.setAnimStyle(style);
        }
    }

    public void setCancelable(boolean cancelable) {
        // Applies to the fragment, not directly to coreDialog.
        dialogFragment.setCancelable(cancelable);
    }

    /**
     * 设置对话框消失回调
     * @param listener 消失回调
     */
    public void setOnDismissListener(OnDismissListener listener) {
        // Adds rather than replaces, so earlier listeners stay registered.
        addOnDismissListener(listener);
    }

    /**
     * 展示对话框
     */
    public void show() {
        // The tag is the runtime subclass's simple name, so instances of one subclass share a tag.
        dialogFragment.show(fragmentManager, this.getClass().getSimpleName());
    }

    public BaseDialog getCoreDialog() {
        return coreDialog;
    }

    public DialogFragment getDialogFragment() {
        return dialogFragment;
    }

    //*********************************定制化属性*******************************************************

    /**
     * 初始化ViewModel,子类根据需求重写此方法,创建viewmodels进度
     * 框架自动托管ViewModels的生命周期
     *
     * <pre>
     * {@code
     * ViewModelProvider createModelProvider(){:
     *     if (getActivity() != null) {
     *              return new ViewModelProvider(getActivity(),ViewModelFactory)
     *     }
     *}
     * </pre>
     */
    public ViewModelProvider createModelProvider() {
        return null;
    }

    private ViewModelProvider checkAndInitModelProvider() {
        // The default createModelProvider returns null, so the cache stays empty and is asked
        // again on each call.
        if (mModelProvider == null) {
            mModelProvider = createModelProvider();
        }
        return mModelProvider;
    }

    /**
     * 决定对话框使用的Context
     */
    public Context resolveContext(Context defContext) {
        // Ignores defContext. While mContextTrans is null it falls back to
        // dialogFragment.getContext(); subclasses may override this.
        return getDialogContext();
    }

    public Context getDialogContext() {
        return mContextTrans == null ? dialogFragment.getContext() : mContextTrans;
    }

    @Override
    public void onAttach(Context context) {
       // On a second attach mContextTrans is already set, so the default resolveContext returns
       // the earlier context.
       mContextTrans = resolveContext(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 用户提供Dialog的RootView
     *
     * @param context 用于适配换肤框架,或者主题相关。
     */
    public abstract View createContentView(Context context);

    /**
     * 初始化Dialog数据,在此初始化对话框内容
     */
    public abstract void initDialogContent();

    /**
     * 用户去设置Dialg的window属性，这里一般包括从何种方式展示对话框.at:{@link BaseDialog#setContainerView}
     */
    public abstract void setupDialog(BaseDialog dialog);

    public CommonDialog(FragmentManager fragmentManager, int dialogTheme) {
        // Delegates with no cancel listener.
        this(fragmentManager, dialogTheme, null);
    }

    /**
     * see{@link #CommonDialog(FragmentManager, int)}
     * @deprecated
     */
    @Deprecated
    public CommonDialog(Context ctxUnreliable, FragmentManager fragmentManager) {
        this(fragmentManager, 0, null);
    }

    /**
     * see{@link #CommonDialog(FragmentManager, int)}
     */
    @Deprecated
    public CommonDialog(Context ctxUnreliable, FragmentManager fragmentManager, int dialogTheme) {
        this(fragmentManager, dialogTheme, null);
    }

    /**
     * see{@link #CommonDialog(FragmentManager, int, CommonDialogFragment.OnDialogCancelListener)}
     */
    @Deprecated
    public CommonDialog(FragmentManager fragmentManager, CommonDialogFragment.OnDialogCancelListener cancelListener){
        this(fragmentManager, 0, cancelListener);
    }

    /**
     * see{@link #CommonDialog(FragmentManager, int, CommonDialogFragment.OnDialogCancelListener)}
     */
    @Deprecated
    public CommonDialog(FragmentManager fragmentManager, int dialogTheme, CommonDialogFragment.OnDialogCancelListener cancelListener) {
        this.fragmentManager = fragmentManager;
        mStyle = dialogTheme;
        // The lambda ignores its argument and defers initDialog until the fragment asks for a
        // dialog, so no BaseDialog exists yet.
        dialogFragment = CommonDialogFragment.newInstance(context -> initDialog(), false, cancelListener);
        // Routes the fragment's attach, show and cancel callbacks to this object.
        dialogFragment.setLiftListener(this);
    }

    private BaseDialog initDialog() {
        if (!mIsInit) {
            // Uses mContextTrans, so onAttach must have run before the fragment asks for its
            // dialog.
            coreDialog = new BaseDialog(mContextTrans, mStyle);
            containerView = createContentView(mContextTrans);
            // The view must exist before setContainerView. setupDialog then sees the content in
            // place, and initDialogContent runs last with containerView and coreDialog set.
            coreDialog.setContainerView(containerView);
            setupDialog(coreDialog);
            initDialogContent();
            mIsInit = true;
        }

        return coreDialog;
    }
}
