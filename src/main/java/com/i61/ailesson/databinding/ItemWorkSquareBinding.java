/*
 * Wraps the item_work_square layout, a ConstraintLayout root holding a SlidingTabLayout and a
 * ViewPager, in public final fields. Both inflate overloads end in bind, which looks up each
 * required child by id and calls the private constructor only after every lookup succeeds. As a
 * result, a built instance never holds a null view, and all its views come from the same tree.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.i61.ailesson.R;

public final class ItemWorkSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlidingTabLayout tabWorkSquare;

  @NonNull
  public final ViewPager vpWorkSquare;

  private ItemWorkSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlidingTabLayout tabWorkSquare, @NonNull ViewPager vpWorkSquare) {
    this.rootView = rootView;
    this.tabWorkSquare = tabWorkSquare;
    this.vpWorkSquare = vpWorkSquare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the layout root that bind needs; parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.item_work_square, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkSquareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tab_work_square;
      SlidingTabLayout tabWorkSquare = ViewBindings.findChildViewById(rootView, id);
      if (tabWorkSquare == null) {
        break missingId;
      }

      id = R.id.vp_work_square;
      ViewPager vpWorkSquare = ViewBindings.findChildViewById(rootView, id);
      if (vpWorkSquare == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ItemWorkSquareBinding((ConstraintLayout) rootView, tabWorkSquare, vpWorkSquare);
    }
    // Reached only by a break, with id holding the first id that was not found. For example, if
    // tab_work_square is present but vp_work_square is not, the message carries vp_work_square's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
