/*
 * Builds a title-less dialog whose layout supplies a LinearLayout container. Titles and inflated
 * layouts are appended to it in call order, each at full width and wrapped height. Through
 * IDialogAction it also reports whether it may show, can hide or dismiss itself, and forwards show
 * and dismiss callbacks. The nested Builder wraps one dialog and forwards to addTitle2, addView2
 * and setContainerBackground. Its create returns that same instance.
 */
package com.i61.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.i61.base.uiframework.R;
import com.i61.base.util.dialogseq.intf.IDialogAction;

import org.jetbrains.annotations.Nullable;

public class CommonDialog extends Dialog implements IDialogAction {
    private LinearLayout mContainer;
    private boolean mIsDialogCanShow = true;


    public CommonDialog(@NonNull Context context) {
        super(context);
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        mContainer = findViewById(R.id.root_container);
        init();
    }

    private void init() {
        if (getWindow() != null) {
            // A fully transparent window background, so only the container's own background is
            // visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }

    }


    public void addTitle2(String title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        mContainer.addView(titleView, createParams());
    }

    public void addView2(@LayoutRes int viewId, ViewProxy viewProxy) {
        // Inflated without attaching, so the params passed to addView below decide its size in the
        // container.
        View v = LayoutInflater.from(getContext()).inflate(viewId, mContainer, false);
        if (v != null && viewProxy != null) {
            // The proxy runs before the view is added, with the dialog and the inflated root, so
            // it can bind or keep child views; with a null proxy the view is just added.
            viewProxy.proxy(this, v);
        }
        mContainer.addView(v, createParams());
    }

    public void setWidthRatioAndGravity(float ratio, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the app screen width times ratio, truncated: 1080 px at 0.8 gives 864 px.
        // Height is left as it was.
        lp.width = (int) (ScreenUtils.getAppScreenWidth() * ratio);
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss(boolean isDismiss) {
        // true only hides the window, so it can be shown again and no dismiss callback fires;
        // false fully dismisses it.
        if (isDismiss) {
            hide();
        } else {
            super.dismiss();
        }
    }

    private LinearLayout.LayoutParams createParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setContainerBackground(int resId) {
        mContainer.setBackgroundResource(resId);
    }

    @Override
    public boolean isCanShow() {
        // Starts true and changes only through setIsDialogCanShow.
        return mIsDialogCanShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setIsDialogCanShow(boolean isDialogCanShow) {
        this.mIsDialogCanShow = isDialogCanShow;
    }

    public interface ViewProxy {
        void proxy(CommonDialog dialog, View root);
    }

    public static class Builder {
        /**
         * Public, so callers can reach the dialog before create.
         */
        public CommonDialog dialog;

        public Builder(Context context) {
            dialog = new CommonDialog(context);
        }

        public Builder addTitle(String title) {
            dialog.addTitle2(title);
            return this;
        }

        public Builder addView(@LayoutRes int viewRes, ViewProxy viewProxy) {
            dialog.addView2(viewRes, viewProxy);
            return this;
        }

        public Builder background(@DrawableRes int bgId) {
            dialog.setContainerBackground(bgId);
            return this;
        }


        public CommonDialog create() {
            // Returns the dialog made in the constructor, so repeated calls give the same
            // instance.
            return dialog;
        }
    }

    @Override
    public void setOnDialogDismissListener(@Nullable com.i61.base.util.dialogseq.listener.OnDismissListener listener) {
        // Replaces any dismiss listener set earlier; null removes it.
        this.setOnDismissListener(listener == null ? null : new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss();
            }
        });
    }

    @Override
    public void setOnDialogShowListener(@Nullable com.i61.base.util.dialogseq.listener.OnShowListener listener) {
        // Replaces any show listener set earlier and relays Dialog's show event to the sequence
        // listener.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
    }
}
