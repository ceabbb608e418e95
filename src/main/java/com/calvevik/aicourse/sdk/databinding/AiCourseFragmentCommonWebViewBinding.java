/*
 * Binds the common web view fragment layout, whose root is a ConstraintLayout, and holds typed
 * references to container_layout, custom_view_layout and a WebProgress progress_bar. inflate
 * builds the view tree and then calls bind. bind checks the three ids in order and stops at the
 * first one that cannot be found, throwing a NullPointerException with its resource name.
 */
package com.calvevik.aicourse.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvevik.aicourse.sdk.R;
import com.calvevik.aicourse.sdk.web.WebProgress;

public final class AiCourseFragmentCommonWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final FrameLayout customViewLayout;

  @NonNull
  public final WebProgress progressBar;

  private AiCourseFragmentCommonWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull FrameLayout customViewLayout,
      @NonNull WebProgress progressBar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.customViewLayout = customViewLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCourseFragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params from the layout root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCourseFragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflated root is returned and bound. When
    // attachToParent is true, the view is added to the parent by hand.
    View root = inflater.inflate(R.layout.ai_course_fragment_common_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCourseFragmentCommonWebViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.custom_view_layout;
      FrameLayout customViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (customViewLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // WebProgress is a custom view type. findChildViewById returns it already cast, or null if
      // no view under rootView has this id.
      WebProgress progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new AiCourseFragmentCommonWebViewBinding((ConstraintLayout) rootView, containerLayout,
          customViewLayout, progressBar);
    }
    // For example, if container_layout and custom_view_layout are found but progress_bar is
    // absent, id is R.id.progress_bar and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
