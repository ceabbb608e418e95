/*
 * Holds typed references to the views of the item_no_data layout: a FrameLayout root plus a
 * ConstraintLayout, an icon, a progress bar and two text views. Both inflate overloads end in
 * bind, which looks up each child by id and throws if any is absent, so an instance it returns
 * never holds a null view.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemNoDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ImageView ivClassIcon;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView tvClickReload;

  @NonNull
  public final TextView tvNoData;

  private ItemNoDataBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout itemView,
      @NonNull ImageView ivClassIcon, @NonNull ProgressBar progressLoading,
      @NonNull TextView tvClickReload, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivClassIcon = ivClassIcon;
    this.progressLoading = progressLoading;
    this.tvClickReload = tvClickReload;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false stops
    // it from adding the view itself. Attaching is done below only when asked, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // naming the first view not found. Because the lookups run in this order, only the earliest
    // missing view is reported when several are absent.
    missingId: {
      id = R.id.item_view;
      ConstraintLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.iv_class_icon;
      ImageView ivClassIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivClassIcon == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tv_click_reload;
      TextView tvClickReload = ViewBindings.findChildViewById(rootView, id);
      if (tvClickReload == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemNoDataBinding((FrameLayout) rootView, itemView, ivClassIcon, progressLoading,
          tvClickReload, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
