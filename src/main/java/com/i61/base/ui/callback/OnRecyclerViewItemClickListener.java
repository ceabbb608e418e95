/*
 * Passes only the clicked item's position to the listener.
 */
package com.i61.base.ui.callback;

public interface OnRecyclerViewItemClickListener {
    void onRecyclerViewItemClick(int position);
}
