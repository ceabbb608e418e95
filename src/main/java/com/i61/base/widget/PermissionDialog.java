/*
 * Shows a dialog with a title, a body text and two buttons, and the user cannot close it with the
 * back key or an outside touch. The constructors only store the texts and listeners. onCreate
 * copies the texts into the layout, so changing title or content after the first show does not
 * update the views. Each button click dismisses the dialog, runs that button's optional callback,
 * then reports the click to the Sensors analytics helper. onStart widens the window to full screen
 * width and makes its background transparent.
 */
package com.i61.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.i61.base.uiframework.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PermissionDialog extends CommonDialog {
    public SelectListener agreeListener;
    public SelectListener noAgreeListener;
    public String title;
    public String content;

    public PermissionDialog(@NonNull Context context, String title, String content, SelectListener selectListener) {
        // With this constructor noAgreeListener is null, so the refuse button only dismisses the
        // dialog.
        this(context, title, content, selectListener, null);
    }

    public PermissionDialog(@NonNull Context context, String title, String content, SelectListener agreeListener, SelectListener noAgreeListener) {
        super(context);
        this.agreeListener = agreeListener;
        this.noAgreeListener = noAgreeListener;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);

        // Back presses and touches outside do not close the dialog; only the two buttons shown
        // here call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView title = findViewById(R.id.permission_title);
        title.setText(this.title);
        // A null or empty title hides the title view completely instead of leaving a blank row
        // above the content.
        if (TextUtils.isEmpty(this.title)) {
            title.setVisibility(View.GONE);
        }
        TextView content = findViewById(R.id.permission_content);
        content.setText(this.content);

        View noAgreeButton = findViewById(R.id.permission_no_agree);
        View agreeButton = findViewById(R.id.permission_agree);

        // The listener fields are read when the click happens, not when it is wired here, so
        // reassigning them after the dialog is shown still takes effect. dismiss runs before the
        // callback.
        noAgreeButton.setOnClickListener(v -> {
            dismiss();
            if (noAgreeListener != null) {
                noAgreeListener.onSelect();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        agreeButton.setOnClickListener(v -> {
            dismiss();
            if (agreeListener != null) {
                agreeListener.onSelect();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full width and is only as tall as its content, and the transparent
        // drawable replaces the default window frame.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface SelectListener {
        void onSelect();
    }
}
