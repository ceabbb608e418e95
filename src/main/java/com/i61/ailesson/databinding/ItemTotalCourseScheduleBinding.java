/*
 * Binds the item_total_course_schedule layout, a ConstraintLayout root holding one ImageView and
 * five TextViews, to final fields. Either inflate overload passes the inflated root to bind, which
 * checks six child ids in a fixed order and also stores the root itself as itemView. A binding is
 * returned only when all six children are found; otherwise a NullPointerException names the first
 * missing id. The fields are final and never change after construction.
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

public final class ItemTotalCourseScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLookSchedule;

  /**
   * This field is filled by casting the root rather than by a lookup, so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseProgress;

  @NonNull
  public final TextView tvCourseStatus;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvLookSchedule;

  private ItemTotalCourseScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLookSchedule, @NonNull ConstraintLayout itemView,
      @NonNull TextView tvCourseName, @NonNull TextView tvCourseProgress,
      @NonNull TextView tvCourseStatus, @NonNull TextView tvLine,
      @NonNull TextView tvLookSchedule) {
    this.rootView = rootView;
    this.imgLookSchedule = imgLookSchedule;
    this.itemView = itemView;
    this.tvCourseName = tvCourseName;
    this.tvCourseProgress = tvCourseProgress;
    this.tvCourseStatus = tvCourseStatus;
    this.tvLine = tvLine;
    this.tvLookSchedule = tvLookSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalCourseScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor sized by container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalCourseScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is asked not to attach, so it returns this layout's root; the manual addView that
    // follows when attachToParent is true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_total_course_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalCourseScheduleBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error follows the check order: if tv_courseProgress and
    // tv_line are both absent, the break fires at tv_courseProgress and only that id is reported.
    missingId: {
      id = R.id.img_look_schedule;
      ImageView imgLookSchedule = ViewBindings.findChildViewById(rootView, id);
      if (imgLookSchedule == null) {
        break missingId;
      }

      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.tv_courseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_courseProgress;
      TextView tvCourseProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseProgress == null) {
        break missingId;
      }

      id = R.id.tv_course_status;
      TextView tvCourseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseStatus == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_look_schedule;
      TextView tvLookSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvLookSchedule == null) {
        break missingId;
      }

      // All six checks have passed, but the root cast still throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemTotalCourseScheduleBinding((ConstraintLayout) rootView, imgLookSchedule,
          itemView, tvCourseName, tvCourseProgress, tvCourseStatus, tvLine, tvLookSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
