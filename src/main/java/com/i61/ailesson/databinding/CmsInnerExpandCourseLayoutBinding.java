/*
 * Wraps the cms_inner_expand_course_layout layout, a FrameLayout root whose only required child is
 * a RecyclerView with id rv_inner_expand_course. inflate creates the tree, and bind checks for
 * that RecyclerView. It returns a binding that exposes the RecyclerView, or throws a
 * NullPointerException with its resource name.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class CmsInnerExpandCourseLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvInnerExpandCourse;

  private CmsInnerExpandCourseLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvInnerExpandCourse) {
    this.rootView = rootView;
    this.rvInnerExpandCourse = rvInnerExpandCourse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsInnerExpandCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsInnerExpandCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false only so layout params can be built from it;
    // adding to the parent is done below.
    View root = inflater.inflate(R.layout.cms_inner_expand_course_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsInnerExpandCourseLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_inner_expand_course;
      // A null result means the inflated tree has no view with this id, which sends control to the
      // throw.
      RecyclerView rvInnerExpandCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvInnerExpandCourse == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, or a ClassCastException is thrown.
      return new CmsInnerExpandCourseLayoutBinding((FrameLayout) rootView, rvInnerExpandCourse);
    }
    // Here id is still R.id.rv_inner_expand_course, the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
