/*
 * Abstract base for vlayout sections with exactly one row laid out by a SingleLayoutHelper.
 * Subclasses supply the layout and the binding.
 */
package com.i61.base.widget.adapters;

import android.content.Context;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.i61.base.base.adapter.BaseAdapter;

public abstract class SingleItemAdapter extends BaseAdapter {

    public SingleItemAdapter(Context context) {
        super(context, new SingleLayoutHelper());
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
