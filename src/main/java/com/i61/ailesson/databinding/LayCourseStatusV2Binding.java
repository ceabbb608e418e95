/*
 * Gives typed access to the ConstraintLayout root of lay_course_status_v2 and four views beneath
 * it: a LinearLayout, a RecyclerView and two TextViews. The inflate overloads build the tree and
 * pass it to bind. bind looks up each child by id and returns a binding only when all four are
 * found; otherwise it throws with the missing id's name.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayCourseStatusV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCourseComplete;

  @NonNull
  public final RecyclerView rvCourseStatus;

  @NonNull
  public final TextView tvThemeLeesson;

  @NonNull
  public final TextView tvThemeLeessonLine;

  private LayCourseStatusV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCourseComplete, @NonNull RecyclerView rvCourseStatus,
      @NonNull TextView tvThemeLeesson, @NonNull TextView tvThemeLeessonLine) {
    this.rootView = rootView;
    this.llCourseComplete = llCourseComplete;
    this.rvCourseStatus = rvCourseStatus;
    this.tvThemeLeesson = tvThemeLeesson;
    this.tvThemeLeessonLine = tvThemeLeessonLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCourseStatusV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCourseStatusV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root and not parent;
    // attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lay_course_status_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCourseStatusV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_course_complete;
      // Searches only beneath rootView and yields null when no view has this id, which sends
      // control past the return to the throw.
      LinearLayout llCourseComplete = ViewBindings.findChildViewById(rootView, id);
      if (llCourseComplete == null) {
        break missingId;
      }

      id = R.id.rv_course_status;
      RecyclerView rvCourseStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvCourseStatus == null) {
        break missingId;
      }

      id = R.id.tv_theme_leesson;
      TextView tvThemeLeesson = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeLeesson == null) {
        break missingId;
      }

      id = R.id.tv_theme_leesson_line;
      TextView tvThemeLeessonLine = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeLeessonLine == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast fails with ClassCastException if the
      // given root is not a ConstraintLayout.
      return new LayCourseStatusV2Binding((ConstraintLayout) rootView, llCourseComplete,
          rvCourseStatus, tvThemeLeesson, tvThemeLeessonLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
