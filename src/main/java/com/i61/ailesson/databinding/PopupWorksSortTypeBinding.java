/*
 * Wraps the popup_works_sort_type layout, giving direct access to its ConstraintLayout root, a
 * RecyclerView and a title TextView. Both inflation and an existing view pass through bind, which
 * checks both children before building the instance.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class PopupWorksSortTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSortType;

  @NonNull
  public final TextView tvTitle;

  private PopupWorksSortTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSortType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvSortType = rvSortType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWorksSortTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout params to whatever
    // later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWorksSortTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_works_sort_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWorksSortTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when both children are missing only rv_sort_type is
      // reported.
      id = R.id.rv_sort_type;
      RecyclerView rvSortType = ViewBindings.findChildViewById(rootView, id);
      if (rvSortType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView itself is cast rather than looked up; a root that is not a ConstraintLayout fails
      // with ClassCastException.
      return new PopupWorksSortTypeBinding((ConstraintLayout) rootView, rvSortType, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, which
    // would take the place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
