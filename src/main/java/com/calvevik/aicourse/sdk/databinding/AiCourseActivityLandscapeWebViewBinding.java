/*
 * Binds the landscape web view layout, whose root is a ConstraintLayout, and holds typed
 * references to its back_iv image and container_layout frame. inflate builds the view tree and
 * then calls bind. bind looks up each id in turn and throws if any of them is absent.
 */
package com.calvevik.aicourse.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvevik.aicourse.sdk.R;

public final class AiCourseActivityLandscapeWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FrameLayout containerLayout;

  private AiCourseActivityLandscapeWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCourseActivityLandscapeWebViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params from the layout root are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCourseActivityLandscapeWebViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root, not the parent, is returned. It is then
    // added to the parent by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_course_activity_landscape_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCourseActivityLandscapeWebViewBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so that after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new AiCourseActivityLandscapeWebViewBinding((ConstraintLayout) rootView, backIv,
          containerLayout);
    }
    // For example, if back_iv is found but container_layout is not, id is R.id.container_layout
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
