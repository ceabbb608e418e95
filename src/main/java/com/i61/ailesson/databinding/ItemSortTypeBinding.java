/*
 * Binds the item_sort_type layout, a ConstraintLayout root with two ImageViews, a TextView and a
 * divider, to final fields. inflate hands the inflated root to bind. bind first takes the root
 * itself as itemSortType, then looks up the four children by id, throwing a NullPointerException
 * that names the first missing one.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemSortTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root: bind fills it by casting rootView, so it and getRoot()
   * are interchangeable.
   */
  @NonNull
  public final ConstraintLayout itemSortType;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final View vDivider;

  private ItemSortTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemSortType, @NonNull ImageView ivSelect,
      @NonNull ImageView ivSort, @NonNull TextView tvSort, @NonNull View vDivider) {
    this.rootView = rootView;
    this.itemSortType = itemSortType;
    this.ivSelect = ivSelect;
    this.ivSort = ivSort;
    this.tvSort = tvSort;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; when attachToParent is true the
    // view is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_sort_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child id is present.
      ConstraintLayout itemSortType = (ConstraintLayout) rootView;

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // Declared as a plain View, so any widget type carrying v_divider is accepted without a cast
      // failure.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemSortTypeBinding((ConstraintLayout) rootView, itemSortType, ivSelect, ivSort,
          tvSort, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
