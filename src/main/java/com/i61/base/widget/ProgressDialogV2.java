/*
 * Shows a loading dialog with a Lottie animation, using the second pair of loading layouts. It has
 * no screen dim, and the animation is reset to frame 0 once its composition loads. There is no
 * static show helper, so callers construct the dialog and call show themselves. The one-argument
 * constructor means no background.
 */
package com.i61.base.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.base.uiframework.R;

public class ProgressDialogV2  extends CommonDialog{

    private LottieAnimationView progressBar;
    private boolean hasBackground;
    public ProgressDialogV2(@NonNull Context context) {
        this(context,false);
    }

    public ProgressDialogV2(@NonNull Context context, boolean hasBackground) {
        super(context);
        this.hasBackground = hasBackground;
    }

    public void initView(){
        progressBar = findViewById(R.id.loading);
        progressBar.addLottieOnCompositionLoadedListener(
                (composition) -> {
                    // The animation is reset to its first frame on every composition load.
                    progressBar.setFrame(0);
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasBackground) {
            setContentView(R.layout.dialog_loading_with_background2);
        } else {
            setContentView(R.layout.dialog_loading2);
        }
        getWindow().setDimAmount(0);
        // initView must follow setContentView so that R.id.loading can be found in the inflated
        // layout.
        initView();
    }
}
