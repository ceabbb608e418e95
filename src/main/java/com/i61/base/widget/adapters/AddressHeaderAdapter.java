/*
 * Supplies one header row for a vlayout list, using a new LinearLayoutHelper unless a helper is
 * passed in. While the row binds, it attaches the stored click listener to the row's close button.
 * The listener is read only during binding, so setOnclickListener must come before the row binds,
 * or be followed by a rebind. A null listener leaves the button without a handler.
 */
package com.i61.base.widget.adapters;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.i61.base.R;
import com.i61.base.base.adapter.BaseAdapter;

public class AddressHeaderAdapter extends BaseAdapter {
    private View.OnClickListener listener;

    public AddressHeaderAdapter(Context context) {
        this(context, getLayoutHelper());
    }

    public AddressHeaderAdapter(Context context, BaseLayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public static LinearLayoutHelper getLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Exactly one row, so the position passed to viewBindData is always 0.
        return 1;
    }

    @Override
    public int getItemId() {
        // Returns the row's layout resource id rather than a per-item id.
        return R.layout.item_address_pick_header;
    }

    @Override
    public void viewBindData(VH holder, int position) {
        if (listener != null) {
            // Only a non-null listener is attached; passing null later does not remove one that
            // was bound earlier.
            holder.getView(R.id.btn_close).setOnClickListener(listener);
        }
    }

    public void setOnclickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
