/*
 * Binds the main cache activity layout, whose root is a ConstraintLayout, and holds typed
 * references to back_iv and loading_cache_container. inflate builds the view tree and then calls
 * bind. bind checks each id in order and throws if any of them is absent.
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

public final class AiCourseActivityMainCacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FrameLayout loadingCacheContainer;

  private AiCourseActivityMainCacheBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull FrameLayout loadingCacheContainer) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.loadingCacheContainer = loadingCacheContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCourseActivityMainCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params from the layout root are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCourseActivityMainCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root is returned. The attach step is done by
    // hand when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_course_activity_main_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCourseActivityMainCacheBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up, so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.loading_cache_container;
      FrameLayout loadingCacheContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingCacheContainer == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new AiCourseActivityMainCacheBinding((ConstraintLayout) rootView, backIv,
          loadingCacheContainer);
    }
    // For example, when loading_cache_container is absent, id still holds
    // R.id.loading_cache_container and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
