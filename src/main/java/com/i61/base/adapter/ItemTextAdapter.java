package com.i61.base.adapter;

import android.content.Context;

/**
 * A String list that uses BaseAdapter's footer handling, with no item layout of its own.
 */
public class ItemTextAdapter extends BaseAdapter<String> {

    public ItemTextAdapter(Context context, boolean showFooter) {
        super(context, showFooter);
    }
}
