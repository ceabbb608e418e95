/*
 * A loading dialog that fills the hooks of BaseDialog. setLayoutView inflates the binding, and
 * doOnLogic and initPadSize use it afterwards, so both depend on setLayoutView having run first.
 * Touching outside never cancels it. The back key cancels it only when a cancel listener has been
 * set through setListener.
 */
package com.calvevik.aicourse.sdk.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevik.aicourse.sdk.databinding.AiCourseDialogLoadingBinding;
import com.calvevik.aicourse.sdk.utils.DensityUtils;

/**
 * 加载对话框
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Null when the one-argument constructor is used. doOnLogic then puts the default text in its
     * place.
     */
    private String loadingText;

    /**
     * Set only through setListener. Whether it is null decides whether the back key cancels the
     * dialog.
     */
    private DialogInterface.OnCancelListener mCancelListener;

    private AiCourseDialogLoadingBinding viewBinding;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, String loadingText) {
        super(context);
        this.loadingText = loadingText;
    }

    @Override
    public void initPadSize() {
        // Resizes the content box to 120 by 120 and the progress bar to 36 by 36, with a 12 corner
        // radius, a 15 top margin on the text and a text size of 13. Each value goes through
        // DensityUtils.dip2pxCompat first.
        ViewGroup.LayoutParams layoutParams = viewBinding.contentLayout.getLayoutParams();
        layoutParams.width = DensityUtils.dip2pxCompat(120);
        layoutParams.height = DensityUtils.dip2pxCompat(120);

        // The cast assumes the content layout's background is a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) viewBinding.contentLayout.getBackground();
        gradientDrawable.setCornerRadius(DensityUtils.dip2pxCompat(12));

        ViewGroup.LayoutParams progressBarParams = viewBinding.loadingPb.getLayoutParams();
        progressBarParams.width = DensityUtils.dip2pxCompat(36);
        progressBarParams.height = DensityUtils.dip2pxCompat(36);

        LinearLayout.LayoutParams loadingTextParams = (LinearLayout.LayoutParams) viewBinding.tvLoading.getLayoutParams();
        loadingTextParams.topMargin = DensityUtils.dip2pxCompat(15);

        // The size is applied in pixels because dip2pxCompat has already converted it.
        viewBinding.tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2pxCompat(13));
    }

    @Override
    public boolean setBackKeyCancel() {
        // For example, once setListener(listener) has been called this returns true and the back
        // key can cancel.
        return mCancelListener != null;
    }

    @NonNull
    @Override
    public View setLayoutView() {
        viewBinding = AiCourseDialogLoadingBinding.inflate(getLayoutInflater());
        return viewBinding.getRoot();
    }

    @Override
    public boolean setTouchOutsideCancel() {
        return false;
    }

    @Nullable
    @Override
    public DialogInterface.OnCancelListener setCancelListener() {
        return mCancelListener;
    }

    @Override
    public float setBackgroundTransparency() {
        // The dialog asks for a background transparency of 0.
        return 0f;
    }

    public void setListener(DialogInterface.OnCancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    @Override
    public void doOnLogic() {
        // Both null and "" fall back to the default text.
        if (TextUtils.isEmpty(loadingText)) {
            loadingText = "加载中...";
        }
        viewBinding.tvLoading.setText(loadingText);
    }
}
