/*
 * Wraps an AppCompat AlertDialog around a custom single-button layout with title, content and
 * button text views. The constructor builds the dialog at once, so setters can change the views
 * before or after show. The dialog can't be cancelled, and the button only notifies the registered
 * callback, so closing it is up to dismiss().
 */
package com.i61.ailesson.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.i61.ailesson.R;
import com.i61.ailesson.databinding.DialogAlertBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * TODO: 目前这个对话框只包含唯一的一个操作
 * 这里我们仅构建最简单的AlertDialog
 */
@Deprecated
public class SimpleAlert {
    private Context mContext;
    private String mTitle = "";
    private String mContent = "";
    private String mButton = "";
    private AlertDialog mDialog;
    public TextView mTitleView;
    public TextView mContentView;
    public TextView mButtonView;

    // button click listener
    private OnButtonClickCallback mCallback;

    public SimpleAlert(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The builder's title is left empty because the title is drawn by the custom layout's
        // alertTitle view.
        builder.setTitle("");

        DialogAlertBinding binding = DialogAlertBinding.inflate(LayoutInflater.from(mContext));
        RelativeLayout mContainer = binding.getRoot();

        mTitleView = binding.alertTitle;
        mContentView = binding.alertContent;
        mButtonView = binding.alertButton;
        mButtonView.setOnClickListener(this::onButtonClick);

        builder.setView(mContainer);
        mDialog = builder.create();
        // Not cancelable, and the click handler doesn't dismiss, so the callback has to call
        // dismiss() to close the dialog.
        mDialog.setCancelable(false);
    }

    @SensorsDataInstrumented
    public void onButtonClick(View v) {
        int id = v.getId();
        // The callback fires only for the alert_button id, which matches mButtonView.
        if (mCallback != null && id == R.id.alert_button) {
            mCallback.onButtonClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*********************public method *********************************/
    public void setButton(String button) {
        mButton = button;
        mButtonView.setText(button);
    }

    public void setContent(String content) {
        mContent = content;
        mContentView.setText(content);
    }

    public void setTitle(String title) {
        mTitle = title;
        mTitleView.setText(title);
    }

    public void show() {
        mDialog.show();
        // The background is made transparent after show so the layout's own background is the
        // visible frame; a null window is skipped.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Replaces any earlier callback; passing null stops notifications.
     */
    public void setButtonClickCallback(OnButtonClickCallback callback) {
        mCallback = callback;
    }

    /*********************public interface*********************************/
    public interface OnButtonClickCallback {
        void onButtonClicked();
    }
}
