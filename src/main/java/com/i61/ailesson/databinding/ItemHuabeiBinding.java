/*
 * Binds the item_huabei layout: a CheckBox and two TextViews for a fee and a period, inside a
 * ConstraintLayout root. Views arrive either through inflate, which builds the tree from the
 * layout and delegates, or directly through bind. bind checks the three ids in turn and fails on
 * the first one absent.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemHuabeiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public final fields are set once in the constructor and point to views inside rootView.
   */
  @NonNull
  public final CheckBox chx;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvPeriod;

  private ItemHuabeiBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chx,
      @NonNull TextView tvFee, @NonNull TextView tvPeriod) {
    this.rootView = rootView;
    this.chx = chx;
    this.tvFee = tvFee;
    this.tvPeriod = tvPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHuabeiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: null parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHuabeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_huabei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHuabeiBinding bind(@NonNull View rootView) {
    int id;
    // Search order is chx, tv_fee, tv_period. If chx is missing, neither text view is looked up
    // and the error names chx.
    missingId: {
      id = R.id.chx;
      CheckBox chx = ViewBindings.findChildViewById(rootView, id);
      if (chx == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, even after all three
      // children were found.
      return new ItemHuabeiBinding((ConstraintLayout) rootView, chx, tvFee, tvPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
