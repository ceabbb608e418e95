/*
 * Wraps the work square layout: a LinearLayout with a sort control, a sliding tab strip, an
 * expandable title and a pager container. inflate builds the tree from R.layout.view_work_square,
 * and bind resolves each required child in turn, stopping at the first one missing. The expandable
 * title is not kept as a plain view but handed to ItemTitleExpandBinding.bind, so this binding
 * holds a nested binding. itemContent is the root itself, so it and getRoot() share one object.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.i61.ailesson.R;

public final class ViewWorkSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final SlidingTabLayout tabWorkSquare;

  @NonNull
  public final TextView tvSort;

  /**
   * A nested binding built over the view with ID v_expand_title_container, giving typed access to
   * the children of that included layout.
   */
  @NonNull
  public final ItemTitleExpandBinding vExpandTitleContainer;

  @NonNull
  public final FrameLayout vViewPagerContainer;

  private ViewWorkSquareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContent, @NonNull LinearLayout llSort,
      @NonNull SlidingTabLayout tabWorkSquare, @NonNull TextView tvSort,
      @NonNull ItemTitleExpandBinding vExpandTitleContainer,
      @NonNull FrameLayout vViewPagerContainer) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.llSort = llSort;
    this.tabWorkSquare = tabWorkSquare;
    this.tvSort = tvSort;
    this.vExpandTitleContainer = vExpandTitleContainer;
    this.vViewPagerContainer = vViewPagerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps that parent's layout params. Since addView
    // is called on parent, it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_work_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkSquareBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any ID is checked.
      LinearLayout itemContent = (LinearLayout) rootView;

      id = R.id.ll_sort;
      // findChildViewById is generic, so the declared local type is the cast target. A view with
      // the right ID but a different class throws ClassCastException here instead of breaking out.
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.tab_work_square;
      SlidingTabLayout tabWorkSquare = ViewBindings.findChildViewById(rootView, id);
      if (tabWorkSquare == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.v_expand_title_container;
      View vExpandTitleContainer = ViewBindings.findChildViewById(rootView, id);
      // Only the container's presence is checked here; whatever ItemTitleExpandBinding.bind needs
      // inside it is left to that call.
      if (vExpandTitleContainer == null) {
        break missingId;
      }
      ItemTitleExpandBinding binding_vExpandTitleContainer = ItemTitleExpandBinding.bind(vExpandTitleContainer);

      id = R.id.v_view_pager_container;
      FrameLayout vViewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (vViewPagerContainer == null) {
        break missingId;
      }

      return new ViewWorkSquareBinding((LinearLayout) rootView, itemContent, llSort, tabWorkSquare,
          tvSort, binding_vExpandTitleContainer, vViewPagerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
