/*
 * A one-row vlayout section that binds the given text into the tv_message view of the
 * dialog_item_message layout. The text is fixed at construction. By default it uses a new
 * LinearLayoutHelper.
 */
package com.i61.base.widget.adapters;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.i61.base.R;
import com.i61.base.base.adapter.BaseAdapter;

public class DialogMessageAdapter extends BaseAdapter {

    private String text;

    public DialogMessageAdapter(Context context, String text) {
        this(context, getLayoutHelper(), text);
    }

    public DialogMessageAdapter(Context context, BaseLayoutHelper layoutHelper, String text) {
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
        // Each bind writes the same stored text, so the row shows the constructor's value, or
        // empty if that value was null.
        textView.setText(text);
    }
}
