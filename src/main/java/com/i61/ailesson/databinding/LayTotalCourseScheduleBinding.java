/*
 * Wraps the lay_total_course_schedule layout, which exposes only its ConstraintLayout root, both
 * through getRoot and as itemView.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.i61.ailesson.R;

public final class LayTotalCourseScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemView;

  private LayTotalCourseScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayTotalCourseScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayTotalCourseScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root rather than the parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.lay_total_course_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayTotalCourseScheduleBinding bind(@NonNull View rootView) {
    // There are no child lookups, so the only early failure is a null argument, reported with the
    // parameter name instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException if the view passed in is not a ConstraintLayout;
    // itemView and rootView then refer to the same object.
    ConstraintLayout itemView = (ConstraintLayout) rootView;

    return new LayTotalCourseScheduleBinding((ConstraintLayout) rootView, itemView);
  }
}
