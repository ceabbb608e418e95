/*
 * Binds lay_common_tab_with_black_nav_back, a ConstraintLayout root holding an ImageView
 * (btn_nav_back_white) and a TextView (tv_mine_title). inflate inflates the layout and passes the
 * root to bind. bind finds both children by id, in that order, before constructing the binding, so
 * its fields are never null.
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

public final class LayCommonTabWithBlackNavBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNavBackWhite;

  @NonNull
  public final TextView tvMineTitle;

  private LayCommonTabWithBlackNavBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnNavBackWhite, @NonNull TextView tvMineTitle) {
    this.rootView = rootView;
    this.btnNavBackWhite = btnNavBackWhite;
    this.tvMineTitle = tvMineTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCommonTabWithBlackNavBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, which leaves the root without LayoutParams from the XML until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCommonTabWithBlackNavBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root view; LayoutInflater returns the
    // parent instead when attaching.
    View root = inflater.inflate(R.layout.lay_common_tab_with_black_nav_back, parent, false);
    if (attachToParent) {
      // A null parent here throws, so callers passing true must supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCommonTabWithBlackNavBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button is checked first, so if both views are absent only btn_nav_back_white is named.
      id = R.id.btn_nav_back_white;
      ImageView btnNavBackWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnNavBackWhite == null) {
        break missingId;
      }

      id = R.id.tv_mine_title;
      TextView tvMineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTitle == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout, or the cast throws.
      return new LayCommonTabWithBlackNavBackBinding((ConstraintLayout) rootView, btnNavBackWhite,
          tvMineTitle);
    }
    // Example: button found, title missing, so id stays tv_mine_title and that resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
