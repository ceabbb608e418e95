/*
 * Builds a confirm/cancel dialog from the dialog_common layout and configures it through chainable
 * setters that each return the same instance. The constructor binds every child view and registers
 * the dialog itself as click handler for the confirm and cancel buttons, so setters and the
 * listener can be applied in any order before show. Button clicks go through onClick to the
 * caller's OnClickListener with a flag telling which button was pressed. show only displays the
 * dialog while an owner activity exists and is neither finishing nor destroyed, and the back key
 * is ignored.
 */
package com.i61.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.i61.base.uiframework.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class InteractiveDialog extends Dialog implements View.OnClickListener {

    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvConfirm;
    private TextView tvCancel;
    private View vSeperator;
    private View vTitleSeperator;
    private LinearLayout llButton;
    private View vContentSeperator;
    private OnClickListener listener;
    /**
     * Starts false and is set by setIsCanceledOnTouchOutside together with the framework's own
     * outside-touch flag.
     */
    private boolean isAllowCancel;
    /**
     * Set to this in the constructor; read through getDialog by the auto-dismiss timer in
     * setLastTime.
     */
    private Dialog mDialog;

    /**
     * Receives the dialog plus true for the confirm button or false for cancel; after a cancel
     * callback the dialog is dismissed, after a confirm callback it stays open.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, boolean isConfirm);
    }

    public static InteractiveDialog builder(Context context,int resStyle){
        return new InteractiveDialog(context,resStyle);
    }
    /**
     * setContentView must come before the findViewById calls, which would otherwise find no views.
     * Outside taps dismiss by default. Only an Activity context is recorded as owner, and show
     * refuses to display without an owner, so a dialog built from any other context never appears
     * through show.
     */
    public InteractiveDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_common);

        setCanceledOnTouchOutside(true);
        if(context instanceof Activity){
            setOwnerActivity((Activity) context);
        }

        tvContent = (TextView) findViewById(R.id.content);
        tvTitle = (TextView) findViewById(R.id.title);
        tvConfirm = (TextView) findViewById(R.id.submit);
        tvConfirm.setOnClickListener(this);
        tvCancel = (TextView) findViewById(R.id.cancel);
        tvCancel.setOnClickListener(this);
        vSeperator = findViewById(R.id.button_seperator);
        vTitleSeperator = findViewById(R.id.title_seperator);
        llButton = (LinearLayout) findViewById(R.id.ll_button);
        vContentSeperator = findViewById(R.id.content_seperator);
        isAllowCancel = false;
        mDialog = this;


    }

    /**
     * 设置是否显示 取消按钮，有取消按钮，则使用取消按钮的对话框
     *
     * @param isShow
     */
    public InteractiveDialog setCancel(boolean isShow, String text) {
        // Hiding removes both the cancel button and its separator; showing keeps the layout's
        // default label when text is null or empty.
        if (!isShow) {
            tvCancel.setVisibility(View.GONE);
            vSeperator.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(text)) {
                tvCancel.setText(text);
            }
        }
        return this;
    }

    /**
     * 设置是否显示 取消按钮，有取消按钮，则使用取消按钮的对话框
     *
     * @param isShow
     */
    public InteractiveDialog setCancel(boolean isShow, String text, @ColorRes int color) {
        if (!isShow) {
            tvCancel.setVisibility(View.GONE);
            vSeperator.setVisibility(View.GONE);
        } else {
            // The color resource is applied only together with non-empty text, so empty text also
            // leaves the default color in place.
            if (!TextUtils.isEmpty(text)) {
                tvCancel.setText(text);
                tvCancel.setTextColor(
                        mDialog.getContext().getResources().getColor(color)
                );
            }
        }
        return this;
    }

    /**
     * 设置确认按钮，默认显示
     *
     * @param isShow
     */
    public InteractiveDialog setConfirm(boolean isShow, String text) {
        // Hiding collapses the whole llButton row and the separator above it, not only tvConfirm.
        if (!isShow) {
            llButton.setVisibility(View.GONE);
            vContentSeperator.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(text)) {
                tvConfirm.setText(text);
            }
        }
        return this;
    }

    /**
     * 设置确认按钮文案及颜色
     * @param isShow
     * @param text
     * @param colorId
     * @return
     */
    public InteractiveDialog setConfirm(boolean isShow, String text, @ColorRes int colorId) {
        if (!isShow) {
            llButton.setVisibility(View.GONE);
            vContentSeperator.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(text)) {
                tvConfirm.setText(text);
                tvConfirm.setTextColor(
                        mDialog.getContext().getResources().getColor(colorId)
                );
            }
        }
        return this;
    }

    /**
     * 设置对话框内容
     *
     * @param content
     */
    public InteractiveDialog setContent(String content) {
        // Null or empty content keeps whatever text the view already holds.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        return this;
    }

    /**
     * 设置文本大小显示
     * @param sizeSp
     * @return
     */
    public InteractiveDialog setContentTextSize(int sizeSp){
        // TextView.setTextSize(float) interprets the value in scaled pixels.
        this.tvContent.setTextSize(sizeSp);
        return this;
    }


    /**
     * 设置对话框内容及对齐方式
     * @param content
     * @param gravity
     * @return
     */
    public InteractiveDialog setContent(String content, int gravity) {
        // Gravity is applied only when content is non-empty, so an empty string leaves both text
        // and alignment unchanged.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setGravity(gravity);
        }

        return this;
    }

    /**
     * 设置内容颜色
     * @param color
     * @return
     */
    public InteractiveDialog setContentColor(@ColorInt int color){
        this.tvContent.setTextColor(color);
        return this;
    }

    /**
     * 设置内容文本是否显示
     * @param isShow
     * @return
     */
    public InteractiveDialog setContentVisiable(boolean isShow){
        this.tvContent.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * 设置对话框标题
     *
     * @param isShow
     * @param title
     */
    public InteractiveDialog setTitle(boolean isShow, String title) {
        // The show branch never sets tvTitle back to VISIBLE, so a title hidden by an earlier call
        // stays hidden; with an empty title the separator is left as it was.
        if (!isShow) {
            tvTitle.setVisibility(View.GONE);
            vTitleSeperator.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                vTitleSeperator.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    /**
     * 设置标题
     * @param isShow
     * @param title
     * @param paddingTopDp
     * @param paddingBottomDp
     */
    public InteractiveDialog setTitle(boolean isShow, String title, int paddingTopDp, int paddingBottomDp ) {
        if (!isShow) {
            tvTitle.setVisibility(View.GONE);
            vTitleSeperator.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                vTitleSeperator.setVisibility(View.VISIBLE);
            }
        }

        // Runs whether or not the title is shown. setPadding takes pixels, so the top and bottom
        // values are used without dp conversion, and the left side comes from
        // getCompoundPaddingLeft, which includes any left drawable and its padding.
        tvTitle.setPadding(tvTitle.getCompoundPaddingLeft(),paddingTopDp,tvTitle.getPaddingRight(),paddingBottomDp);

        return this;
    }


    /**
     * 设置对话框是否允许取消
     *
     * @param isCanceled
     */
    public InteractiveDialog setIsCanceledOnTouchOutside(boolean isCanceled) {
        isAllowCancel = isCanceled;
        setCanceledOnTouchOutside(isCanceled);

        return this;
    }

    /**
     * 设置对话框持续多少s
     * @param lastTime
     * @return
     */
    public InteractiveDialog setLastTime(int lastTime){
        // Starts a one-shot timer and dismisses on the main thread when it fires; setLastTime(3)
        // closes the dialog about three seconds after this call, counted from the call rather than
        // from show.
        Flowable.timer(lastTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if(getDialog(InteractiveDialog.this)!=null){
                            dismiss();
                        }
                    }
                });
        return this;
    }


    public InteractiveDialog setListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }


   public static Dialog getDialog(InteractiveDialog dialog){
        return dialog.mDialog;
    }
    @Override
    public void show() {
        // With no owner activity, or one that is finishing or destroyed, the call does nothing, so
        // no window is added for an activity that is going away.
        if (this.getOwnerActivity() != null && !this.getOwnerActivity().isFinishing()
                && !this.getOwnerActivity().isDestroyed()) {
            super.show();
        }
    }

    private void showNotInActivity() {
        super.show();
    }

    /**
     * Left empty so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener is notified first and the dialog is dismissed afterwards.
        if (v.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (v.getId() == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
        // Every click on the two buttons is reported to the Sensors Data auto-track helper after
        // the listener has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
