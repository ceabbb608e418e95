/*
 * Binds the item_work_image layout into final fields: a ConstraintLayout root plus audio,
 * video-player, picture and placeholder views. inflate hands off to bind, which finds each view
 * and throws naming the first missing id. cardWorkPic is not a separate child but the root itself,
 * so it and getRoot return the same object.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.ui.widget.CommonAudioView;
import com.i61.ailesson.common.view.RatioCompatImageView;
import com.i61.aimedia.view.CommonVideoPlayerView;

public final class ItemWorkImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardWorkPic;

  @NonNull
  public final CommonAudioView vAudioView;

  @NonNull
  public final CommonVideoPlayerView vVideoPlayerView;

  @NonNull
  public final RatioCompatImageView viewWorkPic;

  @NonNull
  public final ImageView viewWorkPlaceholder;

  private ItemWorkImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardWorkPic, @NonNull CommonAudioView vAudioView,
      @NonNull CommonVideoPlayerView vVideoPlayerView, @NonNull RatioCompatImageView viewWorkPic,
      @NonNull ImageView viewWorkPlaceholder) {
    this.rootView = rootView;
    this.cardWorkPic = cardWorkPic;
    this.vAudioView = vAudioView;
    this.vVideoPlayerView = vVideoPlayerView;
    this.viewWorkPic = viewWorkPic;
    this.viewWorkPlaceholder = viewWorkPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView, so the inflated layout is returned rather than the parent.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_work_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkImageBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // No lookup here: the root itself serves as the card. It is cast before any id check, so a
      // root of another type throws ClassCastException before any missing view can be reported.
      ConstraintLayout cardWorkPic = (ConstraintLayout) rootView;

      // Checks run v_audio_view, v_video_player_view, view_work_pic and view_work_placeholder in
      // that order. The first null leaves id on that lookup for the message after the block.
      id = R.id.v_audio_view;
      CommonAudioView vAudioView = ViewBindings.findChildViewById(rootView, id);
      if (vAudioView == null) {
        break missingId;
      }

      id = R.id.v_video_player_view;
      CommonVideoPlayerView vVideoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (vVideoPlayerView == null) {
        break missingId;
      }

      id = R.id.view_work_pic;
      RatioCompatImageView viewWorkPic = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkPic == null) {
        break missingId;
      }

      id = R.id.view_work_placeholder;
      ImageView viewWorkPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkPlaceholder == null) {
        break missingId;
      }

      return new ItemWorkImageBinding((ConstraintLayout) rootView, cardWorkPic, vAudioView,
          vVideoPlayerView, viewWorkPic, viewWorkPlaceholder);
    }
    // For example, a layout lacking view_work_placeholder yields "Missing required view with ID:
    // <package>:id/view_work_placeholder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
