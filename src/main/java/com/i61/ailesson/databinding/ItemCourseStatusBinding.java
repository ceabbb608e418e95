/*
 * Binds the item_course_status layout, a LinearLayout root with two required TextViews. The
 * inflate methods build the tree and pass it to bind, which finds both children or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemCourseStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvCourseLine;

  private ItemCourseStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCourse,
      @NonNull TextView tvCourseLine) {
    this.rootView = rootView;
    this.tvCourse = tvCourse;
    this.tvCourseLine = tvCourseLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens separately below.
    View root = inflater.inflate(R.layout.item_course_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseStatusBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // The two lookups run in order and stop at the first miss, so a layout missing both views
    // reports tv_course.
    missingId: {
      id = com.i61.ailesson.R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_line;
      TextView tvCourseLine = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseLine == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than a missing-view error.
      return new ItemCourseStatusBinding((LinearLayout) rootView, tvCourse, tvCourseLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
