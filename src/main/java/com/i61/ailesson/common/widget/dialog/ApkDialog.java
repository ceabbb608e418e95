/*
 * Shows APK download progress in a NumberProgressBar with an optional cancel link. Callers create
 * it with builder, display it with showDialog, then push progress through setDownloadProcess.
 * setForceUpdate hides the cancel link for a mandatory update.
 */
package com.i61.ailesson.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.i61.ailesson.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ApkDialog extends Dialog {
    private NumberProgressBar mPrograssBar;
    private TextView mTvwCancel;


    public ApkDialog(@NonNull Context context, int themeResId, DialogFunctionCallback functionCallback) {
        super(context, themeResId);
        // The back key cannot cancel; outside touches are switched on again later in this
        // constructor.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_apk);
        mPrograssBar = findViewById(R.id.number_progress_bar);
        mTvwCancel = findViewById(R.id.tvw_cancel);
        // Outside taps dismiss the dialog until setForceUpdate turns them off.
        setCanceledOnTouchOutside(true);

        mTvwCancel.setOnClickListener(v -> {
            // Cancel only dismisses the dialog.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // Sizing is done in onStart so it applies each time the window starts; the dialog wraps
        // its layout.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // 设置窗口背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setForceUpdate(boolean bForce) {
        mTvwCancel.setVisibility(bForce ? View.GONE : View.VISIBLE);
        // Outside-touch dismissal is turned off for either value of bForce.
        setCanceledOnTouchOutside(false);
    }


    /**
     * 建造者模式
     */
    public static ApkDialog builder(Context context,int theme,  DialogFunctionCallback  functionCallback) {
        return new ApkDialog(context, theme, functionCallback);
    }


    /**
     * 显示dialog
     */
    public ApkDialog showDialog() {
        // Returns this so calls can be chained after builder.
        show();
        return this;
    }

    public void setDownloadProcess(int progress) {
        mPrograssBar.setProgress(progress);

    }

    //弹窗回调接口
    public interface DialogFunctionCallback{
        void onCancel();
    }

}
