/*
 * Binds the lay_mine_work_course_locked layout, a LinearLayout root with one required child,
 * tv_painting_empty. inflate always goes through bind, which looks up that child and either builds
 * the binding or throws a NullPointerException naming the id.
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

public final class LayMineWorkCourseLockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPaintingEmpty;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private LayMineWorkCourseLockedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPaintingEmpty) {
    this.rootView = rootView;
    this.tvPaintingEmpty = tvPaintingEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkCourseLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkCourseLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; addView below does the attaching, and parent only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.lay_mine_work_course_locked, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkCourseLockedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With only one lookup, a break here always reports tv_painting_empty.
    missingId: {
      id = R.id.tv_painting_empty;
      TextView tvPaintingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPaintingEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayMineWorkCourseLockedBinding((LinearLayout) rootView, tvPaintingEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
