/*
 * Scan screen built on the library's CaptureActivity. The subclass supplies its own layout, opts
 * out of the default style, returns capture mode 3 and keeps the screen on while scanning. After
 * the base onCreate runs, it sets a white status bar, makes the back view close the screen, and
 * applies a bundled font to the title and hint texts. Each of the three views is null-checked, so
 * the layout may leave any of them out without a crash.
 */
package com.i61.ailesson.projector;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.braririo.util.simplezxing.activity.CaptureActivity;
import com.i61.ailesson.R;
import com.i61.base.util.StatusBarManager;
import com.i61.base.util.TypefaceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QRCaptureActivity extends CaptureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarManager.INSTANCE.setActivityWindowsStatusBarColor(this, com.i61.base.R.color.white);

        View view_back = findViewById(R.id.iv_back);
        TextView tv_scan_title = findViewById(R.id.tv_scan_title);
        TextView tv_scan_hint = findViewById(R.id.tv_scan_hint);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    // The activity finishes first, then the click is reported to the analytics
                    // helper.
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // One Typeface instance is loaded once and shared by both text views.
        Typeface font = TypefaceUtils.Companion.getFont(this, "fonts/fzlantingyuan_75w.ttf");
        if (tv_scan_title != null) {
            tv_scan_title.setTypeface(font);
        }
        if (tv_scan_hint != null) {
            tv_scan_hint.setTypeface(font);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_capture;
    }

    @Override
    public boolean useDefaultStyle() {
        return false;
    }

    @Override
    public int getCaptureMode() {
        // The base class reads this value to pick its capture mode.
        return 3;
    }

    @Override
    public void initWindow() {
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while the camera preview is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
