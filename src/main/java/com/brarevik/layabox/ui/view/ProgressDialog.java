/*
 * Shows a dialog whose progress bar and text step through a fixed list of percentages on a timer,
 * tied to no real work. onBeforeShow resets the step and posts ProgressRunnable, which shows one
 * entry per run and reposts itself. dismiss removes pending runs and sets mDismiss, so the chain
 * stops. Once the list is used up, the dialog becomes cancelable and a tap on the bar dismisses
 * it. The views are set in createContentView, so that must run before onBeforeShow.
 */
package com.brarevik.layabox.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brarevik.layabox.R;
import com.brarevik.layabox.common.dialog.BaseDialog;
import com.brarevik.layabox.common.dialog.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ProgressDialog extends CommonDialog {

    private TextView tv_tb_progress;
    private TBProgressView pb_tb_progress;

    private int index = 0;
    /**
     * True while hidden; a run that finds it set neither updates nor reposts.
     */
    private boolean mDismiss = true;

    private List<Integer> progress = new ArrayList<Integer>() {{
        add(2);
        add(15);
        add(23);
        add(46);
        add(55);
        add(62);
        add(76);
        add(87);
        add(93);
        add(99);
        add(100);
    }};

    private final ProgressHandler mHandler = new ProgressHandler();

    public static class ProgressHandler extends Handler {}

    public ProgressDialog(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    /**
     * Total time for all steps; each delay is 1500 / 11 = 136 ms with integer division.
     */
    private int loadingTimes = 1500;
    private ProgressRunnable mRunnable;

    public class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            // Example: the eleventh run shows 100%, reposts and moves index to 11, so the next run
            // takes the second branch. If dismissed before then, neither branch runs and nothing
            // is reposted.
            if (index < progress.size() && !mDismiss) {
                pb_tb_progress.setClickable(false);
                ProgressDialog.this.setCancelable(false);
                tv_tb_progress.setText("加载中..." + progress.get(index) + "%");
                pb_tb_progress.setProgress(progress.get(index));
                mHandler.postDelayed(this, loadingTimes / progress.size());

                index++;
            } else if (index >= progress.size()) {
                pb_tb_progress.setClickable(true);
                ProgressDialog.this.setCancelable(true);
                // The listener is only set once all steps are shown, so earlier taps do nothing.
                pb_tb_progress.setOnClickListener(view -> {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }

    }

    @Override
    public void initDialogContent() {
        mRunnable = new ProgressRunnable();
    }

    @Override
    public void onBeforeShow() {
        mDismiss = false;
        index = 0;

        tv_tb_progress.setText("加载中...");
        pb_tb_progress.setProgress(0);

        mHandler.post(mRunnable);
    }

    @Override
    public void dismiss() {
        // Passing null removes every pending callback on this handler, stopping the chain before
        // the final text and progress are written.
        mHandler.removeCallbacksAndMessages(null);
        mDismiss = true;

        tv_tb_progress.setText("加载完成");
        pb_tb_progress.setProgress(100);

        super.dismiss();
    }

    @Override
    public View createContentView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.laya_box_dialog_progress, null);

        tv_tb_progress = rootView.findViewById(R.id.laya_box_tv_tb_progress);
        pb_tb_progress = rootView.findViewById(R.id.laya_box_pb_tb_progress);

        return rootView;
    }

    @Override
    public void setupDialog(BaseDialog dialog) {
        setAnimStyle(BaseDialog.AnimStyle.SCALE);
        setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the dim flag leaves content behind the dialog undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

}
