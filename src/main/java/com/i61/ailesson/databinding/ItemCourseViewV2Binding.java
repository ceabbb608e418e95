/*
 * Wraps one inflated course-item layout so callers get typed references to its thirteen child
 * views and its RelativeLayout root. Both inflate overloads end in bind, and callers can also pass
 * an already inflated root straight to bind. bind looks up each child by ID in a fixed order and
 * builds an instance only when every lookup succeeds; otherwise it throws, naming the first ID it
 * could not find. Every field is final and set once in the private constructor, so a binding never
 * changes after it is built.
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

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.AILessonTagContainerLayout;

public final class ItemCourseViewV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final LinearLayout courseTime;

  @NonNull
  public final RelativeLayout courseTimeContent;

  @NonNull
  public final LinearLayout courseTip;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final View originalDivide;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView priceCurrent;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final AILessonTagContainerLayout tagLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvCourseTip;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after checking
   * that each child is non-null.
   */
  private ItemCourseViewV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView coupon,
      @NonNull LinearLayout courseTime, @NonNull RelativeLayout courseTimeContent,
      @NonNull LinearLayout courseTip, @NonNull LinearLayout itemView,
      @NonNull View originalDivide, @NonNull TextView originalPrice,
      @NonNull TextView priceCurrent, @NonNull TextView priceUnit,
      @NonNull AILessonTagContainerLayout tagLayout, @NonNull TextView title,
      @NonNull TextView tvCourseTime, @NonNull TextView tvCourseTip) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.courseTime = courseTime;
    this.courseTimeContent = courseTimeContent;
    this.courseTip = courseTip;
    this.itemView = itemView;
    this.originalDivide = originalDivide;
    this.originalPrice = originalPrice;
    this.priceCurrent = priceCurrent;
    this.priceUnit = priceUnit;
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
  public static ItemCourseViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is used only to build layout
    // params. Attaching by hand below lets the same root be passed to bind either way.
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_course_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseViewV2Binding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so the code after the labelled block knows which
    // view to report when a lookup fails.
    int id;
    // A break from any failed lookup skips the return and falls through to the error path below.
    // The block is left normally only by that return.
    missingId: {
      id = R.id.coupon;
      // Searches the root's descendants for this ID. A null result means no descendant carries it.
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      // The lookup order sets which ID gets reported. For example, if both course_time and title
      // were absent, the message names course_time because it is checked first.
      id = R.id.course_time;
      LinearLayout courseTime = ViewBindings.findChildViewById(rootView, id);
      if (courseTime == null) {
        break missingId;
      }

      id = R.id.course_time_content;
      RelativeLayout courseTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (courseTimeContent == null) {
        break missingId;
      }

      id = R.id.course_tip;
      LinearLayout courseTip = ViewBindings.findChildViewById(rootView, id);
      if (courseTip == null) {
        break missingId;
      }

      id = R.id.item_view;
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.original_divide;
      View originalDivide = ViewBindings.findChildViewById(rootView, id);
      if (originalDivide == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price_current;
      TextView priceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrent == null) {
        break missingId;
      }

      id = R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      AILessonTagContainerLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_course_time;
      TextView tvCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tv_course_tip;
      TextView tvCourseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTip == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null, so the constructor's @NonNull
      // contract holds.
      return new ItemCourseViewV2Binding((RelativeLayout) rootView, coupon, courseTime,
          courseTimeContent, courseTip, itemView, originalDivide, originalPrice, priceCurrent,
          priceUnit, tagLayout, title, tvCourseTime, tvCourseTip);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never receives a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
