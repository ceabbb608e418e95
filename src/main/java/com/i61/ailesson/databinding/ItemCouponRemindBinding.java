/*
 * Binds the item_coupon_remind layout, whose ConstraintLayout root must contain three TextViews
 * with the ids that bind looks up. Both inflate overloads pass the new root to bind, which returns
 * a full binding or throws a NullPointerException naming the first id not found.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemCouponRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so a view of any other class under pic_coupon_1100 makes bind throw a
   * ClassCastException instead of breaking out.
   */
  @NonNull
  public final TextView picCoupon1100;

  @NonNull
  public final TextView tvCouponSubTitle;

  @NonNull
  public final TextView tvCouponTitle;

  private ItemCouponRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView picCoupon1100, @NonNull TextView tvCouponSubTitle,
      @NonNull TextView tvCouponTitle) {
    this.rootView = rootView;
    this.picCoupon1100 = picCoupon1100;
    this.tvCouponSubTitle = tvCouponSubTitle;
    this.tvCouponTitle = tvCouponTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the addView below decides whether to attach. With attachToParent
    // true, parent must be non-null for that call.
    View root = inflater.inflate(R.layout.item_coupon_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponRemindBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.pic_coupon_1100;
      TextView picCoupon1100 = ViewBindings.findChildViewById(rootView, id);
      if (picCoupon1100 == null) {
        break missingId;
      }

      id = R.id.tv_coupon_sub_title;
      TextView tvCouponSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      return new ItemCouponRemindBinding((ConstraintLayout) rootView, picCoupon1100,
          tvCouponSubTitle, tvCouponTitle);
    }
    // Reached only through a break. id still holds the constant of the failed lookup, which
    // getResourceName renders as its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
