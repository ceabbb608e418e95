/*
 * Shows a modal dialog with a line of text and two image buttons, and reports confirm or cancel to
 * a SelectListener. The constructor inflates the layout, makes the dialog non-cancelable and wires
 * each button to call the listener and then dismiss. onStart sizes the window to its content over
 * a transparent background each time the dialog starts, and builder with showDialog allows a
 * create-and-show chain.
 */
package com.i61.ailesson.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.i61.ailesson.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 确认对话框
 */
public class ConfirmDialog extends Dialog {

    private final TextView contentView;
    private final AppCompatImageView confirmView;
    private final AppCompatImageView cancelView;

    public ConfirmDialog(@NonNull Context context, int themeResId, SelectListener listener) {
        super(context, themeResId);
        // Back presses and outside touches do not close it, so only the two buttons end the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_confirm);
        // The layout must contain these ids; a missing one gives null here, and the listener setup
        // below then fails.
        contentView = findViewById(R.id.download_dialog_content);
        confirmView = findViewById(R.id.download_dialog_confirm);
        cancelView = findViewById(R.id.download_dialog_cancel);
        setCanceledOnTouchOutside(false);
        // The listener is optional; the dialog dismisses either way, after the callback.
        confirmView.setOnClickListener(v -> {
            if (listener != null)
                listener.onConfirm();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelView.setOnClickListener(v -> {
            if (listener != null)
                listener.onCancel();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getWindow();
        // Runs on every start, so these size and background settings hold on each show.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Creates the dialog with the PopupDialog style.
     */
    public static ConfirmDialog builder(Context context, SelectListener listener) {
        return new ConfirmDialog(context, R.style.PopupDialog, listener);
    }

    public void setCancelView(@DrawableRes int pic) {
        cancelView.setImageResource(pic);
    }

    public void setConfirmView(@DrawableRes int pic) {
        confirmView.setImageResource(pic);
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    /**
     * Returns the same instance so that creating and showing can be chained.
     */
    public ConfirmDialog showDialog() {
        this.show();
        return this;
    }

    public interface SelectListener {
        void onConfirm();

        void onCancel();
    }
}
