/*
 * Wraps an AlertDialog that the constructor builds once from a view-binding layout holding a title
 * and yes and no buttons. The setters write straight to those views, and clicks on either button
 * reach one handler that reports true for the yes button and false otherwise. The buttons do not
 * close the dialog, so the callback or the caller has to call dismiss. show, dismiss and isShowing
 * pass through to the wrapped dialog.
 */
package com.i61.ailesson.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.i61.ailesson.R;
import com.i61.ailesson.databinding.DialogPayExitConfirmBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayExitConfirmDialog {

    /**
     * Views taken from the binding in init; they are ready as soon as the constructor returns.
     */
    public TextView mTvTitle;
    public TextView mButtonYes;
    public TextView mButtonNo;
    private AlertDialog mDialog;
    /**
     * Hold the last texts passed to the setters, while the views hold what is shown.
     */
    private String mTitle = "";
    private String mMessage = "";
    private String mTextYes = "";
    private String mTextNo = "";
    private OnButtonClickCallback mCallback;
    private Context mContext;

    public PayExitConfirmDialog(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // An empty builder title is set, and the visible title comes from the layout's own text
        // view.
        builder.setTitle("");
        // 获取布局文件，并设置视图
        LayoutInflater inflater = LayoutInflater.from(mContext);
        DialogPayExitConfirmBinding dialogPayExitConfirmBinding = DialogPayExitConfirmBinding.inflate(inflater);

        ConstraintLayout baseView = dialogPayExitConfirmBinding.getRoot();
        mTvTitle = dialogPayExitConfirmBinding.tvTitle;
        mButtonYes = dialogPayExitConfirmBinding.buttonYes;
        mButtonNo = dialogPayExitConfirmBinding.buttonNo;

        // 设置按钮点击事件
        mButtonYes.setOnClickListener(this::onButtonClick);
        mButtonNo.setOnClickListener(this::onButtonClick);

        // The binding root becomes the whole dialog content.
        builder.setView(baseView);
        // 创建对话框
        mDialog = builder.create();
    }

    @SensorsDataInstrumented
    public void onButtonClick(View v) {
        // Any view other than button_yes counts as the negative answer. With no callback set, the
        // click is only tracked.
        int vid = v.getId();
        if (mCallback != null) {
            if (vid == R.id.button_yes) {
                mCallback.onButtonClicked(true);
            } else {
                mCallback.onButtonClicked(false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setButtonNo(String textNo) {
        mTextNo = textNo;
        mButtonNo.setText(mTextNo);
    }

    public void setButtonYes(String textYes) {
        mTextYes = textYes;
        mButtonYes.setText(mTextYes);
    }

    public void setTitle(String title) {
        mTitle = title;
        mTvTitle.setText(mTitle);
    }

    /**
     * The window background is made transparent after each show; getWindow is null-checked before
     * use.
     */
    public void show() {
        mDialog.show();

        // setting background of dialog
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Replaces any earlier callback; passing null turns reporting off.
     */
    public void setButtonClickCallback(OnButtonClickCallback callback) {
        mCallback = callback;
    }

    public interface OnButtonClickCallback {
        void onButtonClicked(boolean positive);
    }

}
