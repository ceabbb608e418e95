/*
 * Holds the list footer's text view and switches its label between a loading message and a
 * load-complete message; the layout passed in must contain tv_footer, which is looked up once at
 * construction.
 */
package com.i61.base.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i61.base.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private TextView mFooter;

    public FooterViewHolder(View itemView) {
        super(itemView);
        findViews(itemView);
    }

    private void findViews(View itemView) {
        mFooter = itemView.findViewById(R.id.tv_footer);
    }

    public void setComplete() {
        mFooter.setText(R.string.load_complete);
    }

    public void setLoading() {
        mFooter.setText(R.string.loading);
    }
}
