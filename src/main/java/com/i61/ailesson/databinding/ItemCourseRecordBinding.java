/*
 * Turns the item_course_record layout into a holder of typed view references. Either inflate
 * method builds the view tree and hands it to bind, which looks up five required children by id
 * and pairs them with the root. The root is exposed both by getRoot and as itemView. If a child is
 * missing, bind throws a NullPointerException naming that id, so a holder with a null view is
 * never returned.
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

public final class ItemCourseRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCourseImgUrl;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ConstraintLayout layCourseCard;

  @NonNull
  public final TextView tvCourseProgress;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvNextLockTime;

  private ItemCourseRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCourseImgUrl, @NonNull ConstraintLayout itemView,
      @NonNull ConstraintLayout layCourseCard, @NonNull TextView tvCourseProgress,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvNextLockTime) {
    this.rootView = rootView;
    this.imgCourseImgUrl = imgCourseImgUrl;
    this.itemView = itemView;
    this.layCourseCard = layCourseCard;
    this.tvCourseProgress = tvCourseProgress;
    this.tvCourseTitle = tvCourseTitle;
    this.tvNextLockTime = tvNextLockTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view below still gives the root layout params from a
    // non-null parent. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_course_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseRecordBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Each step sets id before it searches and breaks out on null, so only the first missing view
    // in this order is reported. For example, if both the title and the lock-time views are
    // absent, tv_courseTitle is named.
    missingId: {
      id = com.i61.ailesson.R.id.img_courseImgUrl;
      ImageView imgCourseImgUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseImgUrl == null) {
        break missingId;
      }

      // The root doubles as itemView, so this step needs no lookup and cannot trigger the
      // missing-id path. A root that is not a ConstraintLayout throws ClassCastException here
      // instead.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = com.i61.ailesson.R.id.lay_course_card;
      ConstraintLayout layCourseCard = ViewBindings.findChildViewById(rootView, id);
      if (layCourseCard == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_progress;
      TextView tvCourseProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseProgress == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_courseTitle;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_nextLockTime;
      TextView tvNextLockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextLockTime == null) {
        break missingId;
      }

      return new ItemCourseRecordBinding((ConstraintLayout) rootView, imgCourseImgUrl, itemView,
          layCourseCard, tvCourseProgress, tvCourseTitle, tvNextLockTime);
    }
    // Reached only through a break, when id still holds the failed lookup, whose full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
