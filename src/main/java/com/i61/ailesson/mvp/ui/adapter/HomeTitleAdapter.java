/*
 * Single-item header row for the home list that inflates the home title layout and routes taps on
 * its AR entry to the router's AR camera link.
 */
package com.i61.ailesson.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.i61.ailesson.R;
import com.i61.airouter.AppRouter;
import com.i61.base.ui.vlayout.adapter.BaseAdapter;

public class HomeTitleAdapter extends BaseAdapter {
    /**
     * @param context 上下文
     * @param helper  助手
     */
    public HomeTitleAdapter(Context context, BaseLayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemId() {
        return R.layout.view_home_title;
    }

    /**
     * The adapter itself is the click listener, and onClick filters by view id.
     */
    @Override
    public void viewBindData(VH vh, int position) {
        View arView = vh.getView(R.id.ll_home_ar);
        arView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_home_ar) {
            AppRouter.get().handle(AppRouter.RouterLinkPrefix.sOpenARCamera);
        }
    }
}
