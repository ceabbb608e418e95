/*
 * Binds the view_nest_rv layout, a FrameLayout root holding a ViewStatus, a SmartRefreshLayout, a
 * ClassicsFooter, a NestedRecyclerView and an included title. Both inflate overloads end in bind.
 * bind looks the five children up in a fixed order, wraps the title in ViewCommonTitleBinding and
 * stores everything in final fields. The first absent child stops the chain with an exception
 * naming its id.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;
import com.i61.base.ui.ViewStatus;
import com.i61.base.ui.nest.NestedRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public final class ViewNestRvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStatus layViewStatus;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final NestedRecyclerView viewRecycler;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ViewNestRvBinding(@NonNull FrameLayout rootView, @NonNull ViewStatus layViewStatus,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull ClassicsFooter refreshFooter,
      @NonNull NestedRecyclerView viewRecycler, @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.layViewStatus = layViewStatus;
    this.layoutRefresh = layoutRefresh;
    this.refreshFooter = refreshFooter;
    this.viewRecycler = viewRecycler;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNestRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNestRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_nest_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNestRvBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lay_view_status;
      ViewStatus layViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (layViewStatus == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      // Like every lookup here, this searches from rootView rather than from layoutRefresh.
      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      NestedRecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // Runs only after the null check passes. Any exception thrown inside
      // ViewCommonTitleBinding.bind propagates out of this method unchanged, without the
      // missing-view message below.
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // The FrameLayout cast comes after all five lookups have succeeded. A root of another type
      // therefore throws ClassCastException here.
      return new ViewNestRvBinding((FrameLayout) rootView, layViewStatus, layoutRefresh,
          refreshFooter, viewRecycler, binding_viewTitle);
    }
    // id still holds the failed lookup. With lay_view_status present and layout_refresh missing,
    // the message names layout_refresh and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
