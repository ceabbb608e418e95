/*
 * Binds the coupon dialog layout, whose root is a LinearLayout, to typed references for its buy
 * button, close image, discount text and expiry text. Both inflate overloads end in bind, and a
 * caller holding an already inflated root can call bind directly. bind looks up each child by id,
 * in field order, and builds an instance only when all four are found; otherwise it throws, naming
 * the first id it could not find.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class DialogCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView imgCloseCoupon;

  @NonNull
  public final TextView tvDiscountValue;

  @NonNull
  public final TextView tvExpireTime;

  private DialogCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBuy,
      @NonNull ImageView imgCloseCoupon, @NonNull TextView tvDiscountValue,
      @NonNull TextView tvExpireTime) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.imgCloseCoupon = imgCloseCoupon;
    this.tvDiscountValue = tvDiscountValue;
    this.tvExpireTime = tvExpireTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root takes no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the layout root, which bind needs. Passing parent still lets the root take layout
    // params from it, and the explicit addView below does the attaching. That step requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.img_close_coupon;
      ImageView imgCloseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseCoupon == null) {
        break missingId;
      }

      id = R.id.tv_discountValue;
      TextView tvDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValue == null) {
        break missingId;
      }

      id = R.id.tv_expireTime;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogCouponBinding((LinearLayout) rootView, btnBuy, imgCloseCoupon,
          tvDiscountValue, tvExpireTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
