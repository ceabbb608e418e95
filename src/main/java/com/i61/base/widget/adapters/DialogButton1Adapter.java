/*
 * A one-row vlayout section that puts the given text into the tv_message view of the
 * dialog_item_message layout. It wires no buttons and no clicks. The text is fixed at
 * construction. By default it uses a new LinearLayoutHelper.
 */
package com.i61.base.widget.adapters;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.i61.base.R;
import com.i61.base.base.adapter.BaseAdapter;

public class DialogButton1Adapter extends BaseAdapter {

    private String text;

    public DialogButton1Adapter(Context context, String text) {
        this(context, getLayoutHelper(), text);
    }

    public DialogButton1Adapter(Context context, BaseLayoutHelper layoutHelper, String text) {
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
        return R.layout.dialog_item_message;
    }

    @Override
    public void viewBindData(VH holder, int position) {
        TextView textView = holder.getView(R.id.tv_message);
        // A null text shows as empty, because TextView treats a null text as an empty string.
        textView.setText(text);
    }
}
