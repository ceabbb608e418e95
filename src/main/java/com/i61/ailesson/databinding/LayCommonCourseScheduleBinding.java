/*
 * Binds lay_common_course_schedule: a ConstraintLayout root with two ImageViews and four
 * TextViews, plus itemView, which is the root itself. inflate creates the tree and hands the root
 * to bind. bind resolves six child ids in a fixed order and stops at the first one it cannot find.
 * Because itemView is taken from the root without a lookup, it can never be the missing view, and
 * it is the same object that getRoot returns.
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

public final class LayCommonCourseScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLessonLocked;

  @NonNull
  public final ImageView imgLessonUnlock;

  /**
   * Same object as rootView: bind casts the root into this field and does not search for it by id.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView tvCourseStatus;

  @NonNull
  public final TextView tvLessonNum;

  @NonNull
  public final TextView tvLessonTitle;

  @NonNull
  public final TextView tvLine;

  private LayCommonCourseScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLessonLocked, @NonNull ImageView imgLessonUnlock,
      @NonNull ConstraintLayout itemView, @NonNull TextView tvCourseStatus,
      @NonNull TextView tvLessonNum, @NonNull TextView tvLessonTitle, @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.imgLessonLocked = imgLessonLocked;
    this.imgLessonUnlock = imgLessonUnlock;
    this.itemView = itemView;
    this.tvCourseStatus = tvCourseStatus;
    this.tvLessonNum = tvLessonNum;
    this.tvLessonTitle = tvLessonTitle;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCommonCourseScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller owns attaching the returned root and supplying its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCommonCourseScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the ConstraintLayout; passing true would return the
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.lay_common_course_schedule, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCommonCourseScheduleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_lesson_locked;
      ImageView imgLessonLocked = ViewBindings.findChildViewById(rootView, id);
      if (imgLessonLocked == null) {
        break missingId;
      }

      id = R.id.img_lesson_unlock;
      ImageView imgLessonUnlock = ViewBindings.findChildViewById(rootView, id);
      if (imgLessonUnlock == null) {
        break missingId;
      }

      // Placed between the image and text lookups, this cast adds no id check, so the next id that
      // can be reported is tv_course_status.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.tv_course_status;
      TextView tvCourseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseStatus == null) {
        break missingId;
      }

      id = R.id.tv_lessonNum;
      TextView tvLessonNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonNum == null) {
        break missingId;
      }

      id = R.id.tv_lessonTitle;
      TextView tvLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as itemView, so both fields point at
      // the same ConstraintLayout.
      return new LayCommonCourseScheduleBinding((ConstraintLayout) rootView, imgLessonLocked,
          imgLessonUnlock, itemView, tvCourseStatus, tvLessonNum, tvLessonTitle, tvLine);
    }
    // Example: if both images and tv_course_status are found but tv_lessonNum is absent, id is
    // tv_lessonNum and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
