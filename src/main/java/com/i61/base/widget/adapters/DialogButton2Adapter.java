/*
 * A one-row vlayout section holding two text buttons. Each label replaces the layout's own text
 * only when it is non-empty, so the no-label constructor keeps the layout defaults. One shared
 * listener is attached to both buttons during binding, so it must tell them apart by the clicked
 * view, for example by its id. It must also be set before the row binds.
 */
package com.i61.base.widget.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.i61.base.R;
import com.i61.base.base.adapter.BaseAdapter;

public class DialogButton2Adapter extends BaseAdapter {

    private String btn1;
    private String btn2;

    private TextView mTv1;
    private TextView mTv2;

    private View.OnClickListener listener;

    public DialogButton2Adapter(Context context) {
        // Both labels are null, so the buttons keep whatever text the layout defines.
        this(context, getLayoutHelper(), null, null);
    }

    public DialogButton2Adapter(Context context, String btn1, String btn2) {
        this(context, getLayoutHelper(), btn1, btn2);
    }

    public DialogButton2Adapter(Context context, BaseLayoutHelper layoutHelper, String btn1, String btn2) {
        super(context, layoutHelper);
        this.btn1 = btn1;
        this.btn2 = btn2;
    }

    public static LinearLayoutHelper getLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemId() {
        return R.layout.dialog_item_button2;
    }

    @Override
    public void viewBindData(VH holder, int position) {
        // The button views are fetched again on every bind and stored, replacing any earlier row's
        // views.
        mTv1 = holder.getView(R.id.tv_btn1);
        mTv2 = holder.getView(R.id.tv_btn2);

        // A null or empty label leaves the button's existing text unchanged instead of clearing
        // it.
        if (!TextUtils.isEmpty(btn1)) {
            mTv1.setText(btn1);
        }

        if (!TextUtils.isEmpty(btn2)) {
            mTv2.setText(btn2);
        }

        // The same listener goes on both buttons. A null listener here leaves any handler from an
        // earlier bind on that view in place.
        if (null != listener) {
            mTv1.setOnClickListener(listener);
            mTv2.setOnClickListener(listener);
        }
    }

    public void setOnclickListener(View.OnClickListener l) {
        this.listener = l;
    }
}
