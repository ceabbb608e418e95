/*
 * Modal dialog that asks the user to confirm or cancel quitting a course. The constructor inflates
 * the layout, binds the views and wires both buttons to notify the listener and then dismiss.
 * builder applies the PopupDialog style, setContent replaces the message and showDialog shows the
 * dialog and returns it. Back presses and outside touches are disabled, so only the two buttons
 * close it.
 */
package com.i61.aicourse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.i61.aicourse.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class QuiteCourseDialog extends Dialog {

    public interface SelectListener {
        void onConfirm();

        void onCancel();
    }

    private TextView confirmView;
    private TextView cancelView;
    private TextView contentView;

    /**
     * Runs on every show, sizing the window to its content and clearing the window background so
     * the layout's own drawable shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * The listener may be null; both buttons still dismiss.
     */
    public QuiteCourseDialog(@NonNull Context context, int themeResId, SelectListener listener) {
        super(context, themeResId);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_quit_course);
        contentView = findViewById(R.id.download_dialog_content);
        confirmView = findViewById(R.id.quite_course_confirm);
        cancelView = findViewById(R.id.quite_course_cancel);
        setCanceledOnTouchOutside(false);
        // The listener is notified before dismiss, so its callback runs while the dialog is still
        // showing.
        confirmView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        cancelView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public static QuiteCourseDialog builder(Context context, SelectListener listener) {
        return new QuiteCourseDialog(context, R.style.PopupDialog, listener);

    }


    /**
     * Works before or after showing, because contentView is bound in the constructor.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    public QuiteCourseDialog showDialog() {
        show();
        return this;
    }

}
