/*
 * Binds the order payment layout to final references for its thirteen required views. inflate
 * builds the tree from the layout and passes it to bind, which resolves each id in turn. bind
 * throws naming the first absent view, and otherwise builds the binding around a ConstraintLayout
 * root. Ids come from three R classes: the imported one supplies only iv_close, this module's R,
 * written out in full, supplies the layout and most ids, and a third module's supplies tv_title.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.aicourse.R;

public final class ActivityOrderPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutOrderMessage;

  @NonNull
  public final ConstraintLayout layoutPay;

  @NonNull
  public final LinearLayout paymentsContainer;

  /**
   * A ScrollView held as a child somewhere under the ConstraintLayout root, distinct from the root
   * itself.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseOrderInfo;

  @NonNull
  public final TextView tvCoursePrice;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind, after each argument was found.
   */
  private ActivityOrderPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutOrderMessage, @NonNull ConstraintLayout layoutPay,
      @NonNull LinearLayout paymentsContainer, @NonNull ScrollView scrollview,
      @NonNull TextView tvCourseName, @NonNull TextView tvCourseOrderInfo,
      @NonNull TextView tvCoursePrice, @NonNull TextView tvCourseTime, @NonNull TextView tvPay,
      @NonNull TextView tvPhone, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutOrderMessage = layoutOrderMessage;
    this.layoutPay = layoutPay;
    this.paymentsContainer = paymentsContainer;
    this.scrollview = scrollview;
    this.tvCourseName = tvCourseName;
    this.tvCourseOrderInfo = tvCourseOrderInfo;
    this.tvCoursePrice = tvCoursePrice;
    this.tvCourseTime = tvCourseTime;
    this.tvPay = tvPay;
    this.tvPhone = tvPhone;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout reference is written with the full package of this module's R, since the R class
    // imported in this file is a different one.
    View root = inflater.inflate(com.i61.ailesson.R.layout.activity_order_pay, parent, false);
    // Only a non-null parent may be combined with attachToParent true; the root is added as that
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks on null, so after the block id is the first view
    // found missing and later views are not checked. Example: a layout without tv_pay stops at
    // that lookup with id set to tv_pay's id, and tv_phone, tv_price and tv_title are never
    // searched.
    missingId: {
      // iv_close is the one id taken from the imported R class; the rest use the fully written
      // module R or, for tv_title, another module's.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.layout_order_message;
      ConstraintLayout layoutOrderMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderMessage == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.layout_pay;
      ConstraintLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.payments_container;
      LinearLayout paymentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentsContainer == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_order_info;
      TextView tvCourseOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseOrderInfo == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_price;
      TextView tvCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursePrice == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_time;
      TextView tvCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; a root of any other class throws
      // ClassCastException here.
      return new ActivityOrderPayBinding((ConstraintLayout) rootView, ivClose, layoutOrderMessage,
          layoutPay, paymentsContainer, scrollview, tvCourseName, tvCourseOrderInfo, tvCoursePrice,
          tvCourseTime, tvPay, tvPhone, tvPrice, tvTitle);
    }
    // Converts the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
