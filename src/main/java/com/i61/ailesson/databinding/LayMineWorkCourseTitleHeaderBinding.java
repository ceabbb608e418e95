/*
 * Binds the lay_mine_work_course_title_header layout, whose root is a LinearLayout exposed both by
 * getRoot and by the courseTitleHeader field. Its only looked-up child is tv_course_title_header.
 * inflate always passes through bind, which throws a NullPointerException naming that id if it is
 * missing.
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

public final class LayMineWorkCourseTitleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root; bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout courseTitleHeader;

  @NonNull
  public final TextView tvCourseTitleHeader;

  private LayMineWorkCourseTitleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout courseTitleHeader, @NonNull TextView tvCourseTitleHeader) {
    this.rootView = rootView;
    this.courseTitleHeader = courseTitleHeader;
    this.tvCourseTitleHeader = tvCourseTitleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkCourseTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkCourseTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the root is attached only by addView below, with parent used for
    // layout params.
    View root = inflater.inflate(R.layout.lay_mine_work_course_title_header, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkCourseTitleHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // No id is set for this step, so it cannot fail through the missing-id path; a root that is
      // not a LinearLayout throws ClassCastException here instead.
      LinearLayout courseTitleHeader = (LinearLayout) rootView;

      // This lookup is the only one that can break to the error path, so a failure always names
      // tv_course_title_header.
      id = R.id.tv_course_title_header;
      TextView tvCourseTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitleHeader == null) {
        break missingId;
      }

      return new LayMineWorkCourseTitleHeaderBinding((LinearLayout) rootView, courseTitleHeader,
          tvCourseTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
