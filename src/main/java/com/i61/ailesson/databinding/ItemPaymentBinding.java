/*
 * Binds the item_payment layout, whose LinearLayout root contains a checkbox, a LinearLayout named
 * containerHuabei, an image, a ConstraintLayout and two text views. bind looks up six children by
 * id in order and throws, naming the first one missing. containerNumber is not looked up; it is
 * the root itself, so it and getRoot return the same view.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chx;

  @NonNull
  public final LinearLayout containerHuabei;

  /**
   * Same object as rootView; bind assigns the root to it instead of searching for a child.
   */
  @NonNull
  public final LinearLayout containerNumber;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final ConstraintLayout layoutItemPay;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPay;

  private ItemPaymentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chx,
      @NonNull LinearLayout containerHuabei, @NonNull LinearLayout containerNumber,
      @NonNull ImageView ivPay, @NonNull ConstraintLayout layoutItemPay, @NonNull TextView tvDesc,
      @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.chx = chx;
    this.containerHuabei = containerHuabei;
    this.containerNumber = containerNumber;
    this.ivPay = ivPay;
    this.layoutItemPay = layoutItemPay;
    this.tvDesc = tvDesc;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; the root is attached through
    // addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block, with id set to the failed lookup, sends control to the error
    // path; the order of lookups here decides which id is reported when several are missing.
    missingId: {
      id = R.id.chx;
      CheckBox chx = ViewBindings.findChildViewById(rootView, id);
      if (chx == null) {
        break missingId;
      }

      id = R.id.container_huabei;
      LinearLayout containerHuabei = ViewBindings.findChildViewById(rootView, id);
      if (containerHuabei == null) {
        break missingId;
      }

      // No id lookup and no id update happen here: the root is cast to LinearLayout and used as
      // containerNumber. This step cannot break to the missing-view error; if the root is not a
      // LinearLayout it throws ClassCastException instead.
      LinearLayout containerNumber = (LinearLayout) rootView;

      id = R.id.iv_pay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.layout_item_pay;
      ConstraintLayout layoutItemPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPay == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so containerNumber and the root field hold the
      // same view.
      return new ItemPaymentBinding((LinearLayout) rootView, chx, containerHuabei, containerNumber,
          ivPay, layoutItemPay, tvDesc, tvPay);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
