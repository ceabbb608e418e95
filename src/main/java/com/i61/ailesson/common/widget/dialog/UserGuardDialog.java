/*
 * Shows a modal guardian-consent dialog built on the same one-item list pattern as the protocol
 * dialog, with a fixed layout and no dynamic text. Disagree dismisses the dialog and exits the
 * app. Agree dismisses it, stores a consent flag under the "is_agree_guard" key and then notifies
 * the listener. onCreate builds the adapter and makes the dialog non-cancelable.
 */
package com.i61.ailesson.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braririo.util.LocalStorage;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.i61.ailesson.R;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.util.UiUtils;
import com.i61.base.widget.CommonListDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserGuardDialog extends CommonListDialog {
    public BaseAdapter adapter;
    public SelectListener listener;

    public UserGuardDialog(@NonNull Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void initAdapter() {
        // A single item using the dialog_user_guard layout; its text comes entirely from that
        // layout.
        adapter = new BaseAdapter(getContext(), new LinearLayoutHelper()) {
            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemId() {
                return R.layout.dialog_user_guard;
            }

            @Override
            public void viewBindData(BaseAdapter.VH holder, int vPosition) {
                View v = holder.itemView;
                TextView contentView = v.findViewById(R.id.protocol_content);
                View noAgreeView = v.findViewById(R.id.protocol_no_agree);
                View agreeView = v.findViewById(R.id.protocol_agree);
                noAgreeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Declining closes the dialog and then ends the app.
                        dismiss();
                        UiUtils.exitApp();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                agreeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        // The flag is written before onAgree runs, so the listener can rely on it
                        // already being stored.
                        LocalStorage.putBooleanMP("MP_BASE_MAP",  "is_agree_guard", true);
                        if (listener != null) {
                            listener.onAgree();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        addAdapter(adapter);
        setupAdapters();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built during onCreate, so the buttons are wired before the dialog first
        // appears.
        initAdapter();
        setCanceledOnTouchOutside(false);
        // Back and outside taps are ignored, so the dialog can only end through one of its two
        // buttons.
        setCancelable(false);
        setRootBackgroundColor(Color.TRANSPARENT);
    }

    public interface SelectListener {
        void onAgree();
    }
}
