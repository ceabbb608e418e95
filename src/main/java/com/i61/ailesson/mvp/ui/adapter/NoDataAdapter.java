/*
 * Placeholder row for a vlayout list, shown while content loads or after loading failed. Two flags
 * decide the state: isShowNoDataView sets whether the adapter has one item or none, and
 * isShowLoading chooses between a progress spinner and the icon, hint and reload text. Callers
 * switch state through the three show methods, each of which refreshes the adapter. Tapping reload
 * moves the row to the loading state and then calls the caller's listener.
 */
package com.i61.ailesson.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.braririo.log.LogUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.i61.ailesson.R;
import com.i61.base.util.UiUtils;

public class NoDataAdapter extends DelegateAdapter.Adapter<NoDataAdapter.NoDataViewHolder> {

    private LayoutHelper mHelper = new SingleLayoutHelper();
    /**
     * Top margin in pixels, applied to the content block on every bind.
     */
    @Px
    public int topMargin;
    //是否显示无数据视图
    private boolean isShowNoDataView;
    //是否显示加载图
    private boolean isShowLoading;

    public ReloadClickListener listener;
    private String hintText;

    /**
     * 无数据视图
     */
    public NoDataAdapter(ReloadClickListener listener) {
        // Defaults to a 50 dp top margin.
        this(listener, UiUtils.dp2px(50.0F));
    }

    public NoDataAdapter(ReloadClickListener listener, @Px int topMargin) {
        this.listener = listener;
        this.topMargin = topMargin;
    }

    public NoDataAdapter(ReloadClickListener listener, @Px int topMargin, String hintText) {
        this(listener, topMargin);
        // Replaces the layout's no-data text only when non-empty.
        this.hintText = hintText;
    }

    public void showLoadingView() {
        isShowLoading = true;
        isShowNoDataView = true;
        notifyDataSetChanged();
    }

    public void showLoadingFailedView(){
        isShowNoDataView = true;
        isShowLoading = false;
        notifyDataSetChanged();
    }

    public void showLoadingSucceedView() {
        isShowNoDataView = false;
        // Only hides the row; isShowLoading keeps its last value until the next show call sets it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns one fixed view type for every position.
        return 4096;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public int getItemCount() {
        // Zero items hides the placeholder entirely.
        return isShowNoDataView ? 1 : 0;
    }

    @NonNull
    @Override
    public NoDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data, parent, false);
        return new NoDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoDataViewHolder holder, int position) {
        // The cast requires the content layout to sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        params.setMargins(0, topMargin, 0, 0);
        holder.contentLayout.setLayoutParams(params);
        if (!isShowLoading) {
            holder.noDataText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(hintText)) {
                holder.noDataText.setText(hintText);
            }
            holder.loadingProgress.setVisibility(View.INVISIBLE);
            holder.classIcon.setVisibility(View.VISIBLE);
            holder.reloadText.setVisibility(View.VISIBLE);
        } else {
            holder.noDataText.setVisibility(View.INVISIBLE);
            holder.loadingProgress.setVisibility(View.VISIBLE);
            holder.classIcon.setVisibility(View.INVISIBLE);
            holder.reloadText.setVisibility(View.INVISIBLE);
        }

        LogUtil.debug("reloadBtn1");
        //点击重新加载
        holder.reloadText.setOnClickListener(v -> {
            LogUtil.debug("reloadBtn");
            showLoadingView();
            listener.onClick();
        });
    }

    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout contentLayout;
        public ImageView classIcon;
        public TextView noDataText;
        public TextView reloadText;
        public ProgressBar loadingProgress;

        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = (ConstraintLayout) itemView.findViewById(R.id.item_view);
            classIcon = itemView.findViewById(R.id.iv_class_icon);
            noDataText = itemView.findViewById(R.id.tv_no_data);
            reloadText = itemView.findViewById(R.id.tv_click_reload);
            loadingProgress = itemView.findViewById(R.id.progress_loading);
        }
    }

    public interface ReloadClickListener {
        void onClick();
    }
}
