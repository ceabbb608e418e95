package com.i61.ailesson.ar.ui.callback;

/**
 * <pre>
 *     desc   :  RecyclerView Item Click Listener
 * </pre>
 */

public interface OnRecyclerViewItemClickListener {

    /**
     * RLV通用点击回调
     * @param position index position
     */
    void onRecyclerViewItemClick(int position);
}
