/*
 * A one-row vlayout section that shows the given text in the tv_center view of the item_text_view
 * layout. The text is fixed at construction and is written again on every bind. By default it uses
 * a new LinearLayoutHelper.
 */
package com.i61.base.widget.adapters;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.i61.base.R;
import com.i61.base.base.adapter.BaseAdapter;

public class DialogTitleAdapter extends BaseAdapter {

    private String text;

    public DialogTitleAdapter(Context context, String text) {
        this(context, getLayoutHelper(), text);
    }

    public DialogTitleAdapter(Context context, BaseLayoutHelper layoutHelper, String text) {
        super(context, layoutHelper);
        this.text = text;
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
        return R.layout.item_text_view;
    }

    @Override
    public void viewBindData(VH holder, int position) {
        TextView textView = holder.getView(R.id.tv_center);
        // A null text shows as an empty title row.
        textView.setText(text);
    }
}
