/*
 * Binds the item_course_view layout, whose root is a RelativeLayout. Unlike the theme and record
 * holders, itemView here is a separate LinearLayout child found by the item_view id rather than
 * the root itself. inflate builds the tree and passes it to bind. bind requires eleven children in
 * a fixed order and throws a NullPointerException naming the first one it cannot find. Only then
 * does it cast the root and build the holder.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lujun.androidtagview.TagContainerLayout;

import com.i61.ailesson.R;

public final class ItemCourseViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final LinearLayout courseTime;

  @NonNull
  public final LinearLayout courseTip;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView ivCourseNumber;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView priceCurrent;

  @NonNull
  public final TagContainerLayout tagLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvCourseTip;

  private ItemCourseViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView coupon,
      @NonNull LinearLayout courseTime, @NonNull LinearLayout courseTip,
      @NonNull LinearLayout itemView, @NonNull TextView ivCourseNumber,
      @NonNull TextView originalPrice, @NonNull TextView priceCurrent,
      @NonNull TagContainerLayout tagLayout, @NonNull TextView title,
      @NonNull TextView tvCourseTime, @NonNull TextView tvCourseTip) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.courseTime = courseTime;
    this.courseTip = courseTip;
    this.itemView = itemView;
    this.ivCourseNumber = ivCourseNumber;
    this.originalPrice = originalPrice;
    this.priceCurrent = priceCurrent;
    this.tagLayout = tagLayout;
    this.title = title;
    this.tvCourseTime = tvCourseTime;
    this.tvCourseTip = tvCourseTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent when it is given, but addView below runs only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_course_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first miss. If, for example, both coupon and title are absent, only
    // coupon is named, because it is checked first.
    missingId: {
      id = com.i61.ailesson.R.id.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.course_time;
      LinearLayout courseTime = ViewBindings.findChildViewById(rootView, id);
      if (courseTime == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.course_tip;
      LinearLayout courseTip = ViewBindings.findChildViewById(rootView, id);
      if (courseTip == null) {
        break missingId;
      }

      // itemView is a looked-up child here, so a layout without item_view fails at this step,
      // unlike the bindings that reuse the root.
      id = com.i61.ailesson.R.id.item_view;
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.iv_course_number;
      TextView ivCourseNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseNumber == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.price_current;
      TextView priceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrent == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tag_layout;
      // A view with this id that is not a TagContainerLayout throws ClassCastException at this
      // assignment rather than reaching the missing-id message.
      TagContainerLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_time;
      TextView tvCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_tip;
      TextView tvCourseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTip == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eleven lookups pass. Several neighbouring
      // arguments share the TextView or LinearLayout type, so their order must match the
      // constructor exactly.
      return new ItemCourseViewBinding((RelativeLayout) rootView, coupon, courseTime, courseTip,
          itemView, ivCourseNumber, originalPrice, priceCurrent, tagLayout, title, tvCourseTime,
          tvCourseTip);
    }
    // id holds the failed lookup, and getResourceName turns it into the package-qualified name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
