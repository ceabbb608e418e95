/*
 * Binds the list layout. A FrameLayout root holds a ViewStatus view, a SmartRefreshLayout, a
 * LinearLayout container, a RecyclerView and a nested title bar. bind resolves those children in
 * order, then delegates the title view to ViewCommonTitleBinding.bind and stores the resulting
 * binding. Any missing view, in either layout, ends in a NullPointerException that names its
 * resource ID.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;
import com.i61.base.ui.ViewStatus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * <p/>
 * 统一列表
 */
public final class ViewListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStatus layViewStatus;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Refers to the same object as rootView, because bind casts the root once and passes that cast
   * value for both.
   */
  @NonNull
  public final FrameLayout vContentList;

  @NonNull
  public final RecyclerView viewRecycler;

  /**
   * A nested binding rather than a raw view, so the title's image and text children are reached
   * through it.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ViewListBinding(@NonNull FrameLayout rootView, @NonNull ViewStatus layViewStatus,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout rootContainer,
      @NonNull FrameLayout vContentList, @NonNull RecyclerView viewRecycler,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.layViewStatus = layViewStatus;
    this.layoutRefresh = layoutRefresh;
    this.rootContainer = rootContainer;
    this.vContentList = vContentList;
    this.viewRecycler = viewRecycler;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root itself. A true attachToParent requires a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListBinding bind(@NonNull View rootView) {
    // id is assigned inside each lookup, so a break leaves it naming the missing view for the
    // message at the end.
    int id;
    missingId: {
      ViewStatus layViewStatus = ViewBindings.findChildViewById(rootView, id = R.id.lay_view_status);
      if (layViewStatus == null) {
        break missingId;
      }

      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id = R.id.layout_refresh);
      if (layoutRefresh == null) {
        break missingId;
      }

      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id = R.id.root_container);
      if (rootContainer == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups. A root that is not a FrameLayout therefore
      // throws a ClassCastException even if a later child is missing.
      FrameLayout vContentList = (FrameLayout) rootView;

      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id = R.id.view_recycler);
      if (viewRecycler == null) {
        break missingId;
      }

      // The title is looked up as a plain View because only its ID is checked here. Its inner
      // children are resolved by the nested bind call.
      View viewTitle = ViewBindings.findChildViewById(rootView, id = R.id.view_title);
      if (viewTitle == null) {
        break missingId;
      }
      // This call can throw its own NullPointerException naming a title child, such as tvw_back,
      // rather than a child of this layout.
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // The cast root is passed both as the root and as vContentList, so getRoot and vContentList
      // return the same view.
      return new ViewListBinding(vContentList, layViewStatus, layoutRefresh,
          rootContainer, vContentList, viewRecycler, binding_viewTitle);
    }
    // The failing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
