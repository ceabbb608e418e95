/*
 * Shows a download message in a dialog that cannot be cancelled, with confirm and cancel image
 * buttons and a network-unavailable icon. Each button calls the matching listener method and then
 * dismisses the dialog. The views are looked up in the constructor, so the content and image
 * setters work before show. Each content setter hides the icon except setNetworkUnavailable, which
 * shows it. builder applies the PopupDialog style, and showDialog returns the dialog so calls can
 * be chained.
 */
package com.i61.aimedia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.i61.aimedia.R;

public class DownloadDialog extends Dialog {

    private TextView contentView;
    private AppCompatImageView confirmView;
    private AppCompatImageView cancelView;
    private ImageView ivNetworkUnavailable;

    public DownloadDialog(@NonNull Context context, int themeResId, SelectListener selectListener) {
        super(context, themeResId);

        // Neither the back key nor a touch outside closes the dialog; the two buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download);
        contentView = (TextView) findViewById(R.id.download_dialog_content);
        confirmView = (AppCompatImageView) findViewById(R.id.download_dialog_confirm);
        cancelView = (AppCompatImageView) findViewById(R.id.download_dialog_cancel);
        ivNetworkUnavailable = findViewById(R.id.iv_network_unavailable);

        setCanceledOnTouchOutside(false);

        // A null listener is allowed, and the dialog still dismisses.
        confirmView.setOnClickListener((v) -> {
            if (selectListener != null) {
                selectListener.onConfirm();
            }
            dismiss();
        });

        cancelView.setOnClickListener((v) -> {
            if (selectListener != null) {
                selectListener.onCancel();
            }
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        window.getAttributes();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(String content) {
        ivNetworkUnavailable.setVisibility(View.GONE);
        contentView.setText(content);
    }

    public void setContentFail() {
        ivNetworkUnavailable.setVisibility(View.GONE);
        contentView.setText(R.string.course_download_content_fail);
    }

    public void setContentSlow() {
        ivNetworkUnavailable.setVisibility(View.GONE);
        contentView.setText(R.string.course_download_content_slow);
    }

    public void setNetworkUnavailable() {
        ivNetworkUnavailable.setVisibility(View.VISIBLE);
        contentView.setText(R.string.course_download_network_fail);
    }

    public void setRecordFail() {
        ivNetworkUnavailable.setVisibility(View.GONE);
        contentView.setText(R.string.course_record_content_slow);
    }

    /**
     * Always uses the PopupDialog style; the listener may be null.
     */
    public static DownloadDialog builder(Context context, SelectListener selectListener) {
        return new DownloadDialog(context, R.style.PopupDialog, selectListener);
    }

    public void setCancelView(@DrawableRes int resId) {
        cancelView.setImageResource(resId);
    }

    public void setConfirmView(@DrawableRes int resId) {
        confirmView.setImageResource(resId);
    }

    /**
     * Returns this so a call such as builder(context, listener).showDialog() yields the shown
     * dialog.
     */
    public DownloadDialog showDialog() {
        this.show();
        return this;
    }
    /**
     * Callbacks run on click, before the dialog is dismissed.
     */
    public interface SelectListener {
        void onConfirm();

        void onCancel();
    }
}
