/*
 * Inflates or wraps the view_mine_class layout and exposes its RelativeLayout root through nine
 * public view fields, one of them the root again and one a nested title binding. Both inflate
 * overloads end in bind, so every instance has passed the same lookup chain. bind resolves the
 * children in a fixed order and either builds the binding or throws on the first id it cannot
 * find. All fields are final and set once in the private constructor.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ViewMineClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClassIcon;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child, so this
   * never refers to a separate view.
   */
  @NonNull
  public final RelativeLayout relativeRoot;

  @NonNull
  public final TextView tvClickReload;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final RecyclerView viewRecycler;

  @NonNull
  public final RelativeLayout viewStatus;

  /**
   * Holds the result of ViewCommonTitleBinding.bind on the included title child, not the raw View
   * found by id.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ViewMineClassBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClassIcon,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull ProgressBar progressLoading,
      @NonNull RelativeLayout relativeRoot, @NonNull TextView tvClickReload,
      @NonNull TextView tvNoData, @NonNull RecyclerView viewRecycler,
      @NonNull RelativeLayout viewStatus, @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.ivClassIcon = ivClassIcon;
    this.layoutRefresh = layoutRefresh;
    this.progressLoading = progressLoading;
    this.relativeRoot = relativeRoot;
    this.tvClickReload = tvClickReload;
    this.tvNoData = tvNoData;
    this.viewRecycler = viewRecycler;
    this.viewStatus = viewStatus;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use parent for layout params
    // without adding the view. Adding happens below only on request, and with attachToParent true
    // a null parent makes parent.addView throw.
    View root = inflater.inflate(R.layout.view_mine_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineClassBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_class_icon;
      ImageView ivClassIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivClassIcon == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // The root is reused with a cast, so this step has no lookup and leaves id unchanged. A root
      // that is not a RelativeLayout ends in ClassCastException rather than the missing-view
      // error.
      RelativeLayout relativeRoot = (RelativeLayout) rootView;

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

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      id = R.id.view_status;
      RelativeLayout viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      id = R.id.view_title;
      // The title is fetched as a plain View so the same null check and error path apply before it
      // is wrapped.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      return new ViewMineClassBinding((RelativeLayout) rootView, ivClassIcon, layoutRefresh,
          progressLoading, relativeRoot, tvClickReload, tvNoData, viewRecycler, viewStatus,
          binding_viewTitle);
    }
    // Reached only through a break, so id names the first lookup that failed in the order above.
    // For example, with iv_class_icon and layout_refresh present but progress_loading absent, id
    // is R.id.progress_loading and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
