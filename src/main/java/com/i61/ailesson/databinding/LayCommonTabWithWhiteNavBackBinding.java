/*
 * Binds lay_common_tab_with_white_nav_back, a ConstraintLayout root with the ImageView
 * btn_nav_back_white and the TextView tv_mine_title. It uses the same ids and field names as the
 * black variant but inflates a different layout resource. inflate creates the tree and defers to
 * bind, which checks both ids in order and only then constructs the binding.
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

public final class LayCommonTabWithWhiteNavBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNavBackWhite;

  @NonNull
  public final TextView tvMineTitle;

  private LayCommonTabWithWhiteNavBackBinding(@NonNull ConstraintLayout rootView,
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
  public static LayCommonTabWithWhiteNavBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the root goes and
    // what LayoutParams it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCommonTabWithWhiteNavBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which bind needs; the
    // parent only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.lay_common_tab_with_white_nav_back, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCommonTabWithWhiteNavBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run button first, then title; the first one not found stops the sequence.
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

      // The cast holds only while the layout's root element is a ConstraintLayout.
      return new LayCommonTabWithWhiteNavBackBinding((ConstraintLayout) rootView, btnNavBackWhite,
          tvMineTitle);
    }
    // Example: if btn_nav_back_white is absent, id still holds it and tv_mine_title is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
