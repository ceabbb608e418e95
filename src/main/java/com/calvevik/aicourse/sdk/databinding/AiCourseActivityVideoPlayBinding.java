/*
 * Binds the video play layout, whose root is a RelativeLayout, and holds typed references to
 * pause_mask_view and the media3 player_view. inflate builds the view tree and then calls bind.
 * bind checks each id in order and throws if any of them is missing.
 */
package com.calvevik.aicourse.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvevik.aicourse.sdk.R;
import com.calvevik.aicourse.sdk.videoplay.AiCourseVideoPauseMaskView;

public final class AiCourseActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AiCourseVideoPauseMaskView pauseMaskView;

  @NonNull
  public final PlayerView playerView;

  private AiCourseActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull AiCourseVideoPauseMaskView pauseMaskView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.pauseMaskView = pauseMaskView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCourseActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params of the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCourseActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what gets bound. It is added to the parent separately
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_course_activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCourseActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.pause_mask_view;
      // findChildViewById returns null when no view under rootView has this id.
      AiCourseVideoPauseMaskView pauseMaskView = ViewBindings.findChildViewById(rootView, id);
      if (pauseMaskView == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout.
      return new AiCourseActivityVideoPlayBinding((RelativeLayout) rootView, pauseMaskView,
          playerView);
    }
    // For example, if pause_mask_view is found but player_view is not, the message names
    // R.id.player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
