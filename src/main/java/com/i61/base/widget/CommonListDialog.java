/*
 * Extends CommonDialog with a single RecyclerView body laid out by VirtualLayoutManager. Its rows
 * come from DelegateAdapter sub-adapters, one per section such as title, message, buttons or
 * custom content, shown in the order they were added. The constructor inflates getLayoutRes
 * through addView2 with itself as proxy. proxy therefore runs during construction and creates the
 * recycler, the delegate adapter and the empty adapter list before initView. Subclass overrides of
 * getLayoutRes, applyRootBackground and initView also run there, before subclass fields are set.
 * Builder calls collect adapters or adjust the root. create must come last, since setupAdapters is
 * what hands the list to the recycler.
 */
package com.i61.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.i61.base.R;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.util.view.DensityUtil;
import com.i61.base.widget.adapters.DialogButton2Adapter;
import com.i61.base.widget.adapters.DialogMessageAdapter;
import com.i61.base.widget.adapters.DialogTitleAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 基于RecyclerView 的通用对话框，支持自定义的扩展
 */
public class CommonListDialog extends CommonDialog implements CommonDialog.ViewProxy {
    private DelegateAdapter mAdapter;
    private RecyclerView mRecycler;
    private ArrayList<DelegateAdapter.Adapter> mDialogAdapters;
    private View rootView;

    public CommonListDialog(@NonNull Context context) {
        super(context);
        initListView();
        initView();
    }


    public void setupAdapters() {

        // The recycler gets an adapter only here, so every addAdapter call belongs before it.
        mAdapter.setAdapters(mDialogAdapters);
        mRecycler.setAdapter(mAdapter);
    }

    public void setHeightRes(int heightRes) {
        // The cast holds because addView2 attached rootView to the LinearLayout container with
        // LinearLayout params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // Edits the params in place without asking for a new layout, so size changes are meant to
        // come before the dialog is shown, as in the Builder. getDimension returns pixels,
        // truncated by the cast.
        lp.height = (int) getContext().getResources().getDimension(heightRes);
    }

    public void setWidthDp(int widthDp) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        lp.width = DensityUtil.dip2px(getContext(), widthDp);
    }

    public void setWidthRes(int widthRes) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        lp.width = (int) getContext().getResources().getDimension(widthRes);
    }


    @Override
    public void proxy(CommonDialog dialog, View root) {
        // Called once, from the constructor through addView2, before the root is added to the
        // container.
        rootView = root;


        // Default rounded background; the Builder's background and bgColor replace it later.
        applyRootBackground(root);
        mRecycler = root.findViewById(R.id.view_recycler);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new DelegateAdapter(layoutManager);
        mDialogAdapters = new ArrayList<>();
    }

    /*********************Builder******************************/
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public CommonListDialog dialog;

        public Builder(Context context) {
            dialog = new CommonListDialog(context);
        }

        public Builder buttonYesAndNo(String yesBtn, String NoBtn, OnDialogClickListener clickListener) {
            DialogButton2Adapter adapter = new DialogButton2Adapter(dialog.getContext(), yesBtn, NoBtn);
            adapter.setOnclickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (clickListener != null) {
                        // yesBtn is true only when the clicked view's id is tv_btn1; any other
                        // button reports false. Passing the dialog lets the listener dismiss it.
                        clickListener.onDialogClick(dialog, v.getId() == R.id.tv_btn1, v);
                    }
                    // The click is reported to the analytics helper even when no listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.addAdapter(adapter);
            return this;
        }

        public Builder buttonSingle(String btn, View.OnClickListener onClickListener) {
            return this;
        }

        public Builder widthRes(int widthRes) {
            dialog.setWidthRes(widthRes);
            return this;
        }

        public Builder custom(BaseAdapter adapter) {
            dialog.addAdapter(adapter);
            return this;
        }

        public Builder heightRes(int heightRes) {
            dialog.setHeightRes(heightRes);
            return this;
        }


        public Builder message(String message) {
            dialog.addAdapter(new DialogMessageAdapter(dialog.getContext(), message));
            return this;
        }

        public Builder title(String title) {
            dialog.addAdapter(new DialogTitleAdapter(dialog.getContext(), title));
            return this;
        }


        public CommonListDialog create() {
            // Each call hands the current adapter list to the recycler again and returns the same
            // dialog.
            dialog.setupAdapters();
            return dialog;
        }

        public Builder background(int res) {
            dialog.setRootBackgroundRes(res);
            return this;
        }

        public Builder width(int widthDp) {
            dialog.setWidthDp(widthDp);
            return this;
        }


        public Builder bgColor(int color) {
            dialog.setRootBackgroundColor(color);
            return this;
        }

    }


    private void initListView() {
        // Inflates the list layout into the container; addView2 then calls proxy(this, root).
        addView2(getLayoutRes(), this);
    }

    public void addAdapter(DelegateAdapter.Adapter adapter) {
        // The list exists once the constructor has run proxy; order of calls is order of rows.
        mDialogAdapters.add(adapter);
    }

    public int getLayoutRes() {
        // Any layout returned here must contain view_recycler, which proxy looks up.
        return R.layout.view_simple_list;
    }

    public interface OnDialogClickListener {
        void onDialogClick(CommonListDialog listDialog, boolean yesBtn, View btn);
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public View getRootView() {
        return rootView;
    }

    public void applyRootBackground(View root) {
        if (root != null) {
            root.setBackgroundResource(R.drawable.bg_round_simple_dialog);
        }

    }

    public void setRootBackgroundRes(int root) {

        rootView.setBackgroundResource(root);
    }

    public void setRootBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void initView() {
    }
}
