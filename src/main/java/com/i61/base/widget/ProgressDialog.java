/*
 * Shows a loading dialog with a Lottie animation and picks a layout with or without a background.
 * It also sets the window dim to zero, so the screen behind stays undarkened. showProgress creates
 * and shows the dialog in one call. If construction or show throws any Exception or Error, it
 * prints the trace and returns null, so callers must check for null. The layout must be set in
 * onCreate before findViews runs.
 */
package com.i61.base.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.base.uiframework.R;

public class ProgressDialog extends CommonDialog {
    private LottieAnimationView progressBar;
    private boolean hasBackground;

    public ProgressDialog(@NonNull Context context) {
        super(context);
    }

    public ProgressDialog(@NonNull Context context, boolean hasBackground) {
        super(context);
        this.hasBackground = hasBackground;
    }

    public static ProgressDialog showProgress(Context context, boolean hasBackground) {
        try {
            ProgressDialog dialog = new ProgressDialog(context, hasBackground);
            dialog.show();
            return dialog;
        } catch (Exception | Error e) {
            // Throwables are swallowed here, so a failed show reaches the caller only as a null
            // return.
            e.printStackTrace();
        }
        return null;
    }

    public static ProgressDialog showProgress(Context context) {
        return showProgress(context, false);
    }

    public void findViews() {
        progressBar = findViewById(R.id.loading);
        progressBar.addLottieOnCompositionLoadedListener(
            (composition) -> {
                // Each time the composition loads, the animation is placed at frame 13 rather than
                // its first frame.
                progressBar.setFrame(13);
            }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasBackground) {
            setContentView(R.layout.dialog_loading_with_background);
        } else {
            setContentView(R.layout.dialog_loading);
        }
        getWindow().setDimAmount(0);
        // findViews must run after setContentView, because findViewById searches only the content
        // that has been set.
        findViews();
    }

}
