/*
 * Binds the activity_screen_distance_detection_theory layout, whose only required child is the
 * back image. The layout is taken from the ailesson R class, while the iv_back id is read through
 * the imported aiutil R class.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.aiutil.R;

public final class ActivityScreenDistanceDetectionTheoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  private ActivityScreenDistanceDetectionTheoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenDistanceDetectionTheoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenDistanceDetectionTheoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent so layout parameters can be resolved, then adds the view by hand
    // only when attachToParent is true. In that case the parent must be non-null.
    View root = inflater.inflate(com.i61.ailesson.R.layout.activity_screen_distance_detection_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenDistanceDetectionTheoryBinding bind(@NonNull View rootView) {
    int id;
    // If iv_back is not found, control leaves the block with id still set, and the code after it
    // throws with that id's resource name. The cast below requires a ConstraintLayout root.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      return new ActivityScreenDistanceDetectionTheoryBinding((ConstraintLayout) rootView, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
