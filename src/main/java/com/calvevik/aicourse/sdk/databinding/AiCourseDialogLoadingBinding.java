/*
 * Binds the loading dialog layout, whose root is a FrameLayout, and holds typed references to
 * content_layout, loading_pb and tv_loading. LoadingDialog resizes these views and sets the text
 * on tv_loading. inflate builds the view tree and then calls bind. bind looks up each id in order
 * and throws naming the first one that is missing.
 */
package com.calvevik.aicourse.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvevik.aicourse.sdk.R;

public final class AiCourseDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView tvLoading;

  private AiCourseDialogLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar loadingPb,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingPb = loadingPb;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCourseDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params of the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCourseDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned. The view is
    // added to the parent by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_course_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCourseDialogLoadingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.content_layout;
      // The field is typed as LinearLayout, which LoadingDialog relies on when it casts the layout
      // params of tv_loading to LinearLayout.LayoutParams.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new AiCourseDialogLoadingBinding((FrameLayout) rootView, contentLayout, loadingPb,
          tvLoading);
    }
    // For example, if content_layout is found but loading_pb is not, id holds R.id.loading_pb and
    // the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
