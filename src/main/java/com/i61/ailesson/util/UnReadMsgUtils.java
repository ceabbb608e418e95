package com.i61.ailesson.util;

import android.view.View;

import com.flyco.tablayout.widget.MsgView;

public class UnReadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        msgView.getResources().getDisplayMetrics();

        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {//圆点
            msgView.setStrokeWidth(0);
            msgView.setText("");
        } else {
            if (num > 0 && num <= 99) {
                msgView.setText(num + "");
            } else {
                msgView.setText("99+");
            }
        }
    }
}
