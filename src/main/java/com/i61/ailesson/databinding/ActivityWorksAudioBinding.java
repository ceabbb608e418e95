/*
 * Wraps the activity_works_audio layout, a RelativeLayout root holding an audio display container,
 * a round progress bar, a background image, a play button image and a round work image. inflate
 * creates the tree, and bind resolves the five children in order, throwing a NullPointerException
 * with the name of the first missing id. The root field is not looked up by id; it is the root
 * view itself, so it and getRoot() return the same object.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;
import com.i61.base.widget.progressBar.RoundProgressBar;

public final class ActivityWorksAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audioDisplayContainer;

  @NonNull
  public final RoundProgressBar audioProgress;

  @NonNull
  public final ImageView imgAudioWorkBg;

  @NonNull
  public final AppCompatImageView imgBtnAudioPlay;

  @NonNull
  public final RoundImageView ivAudioWork;

  /**
   * The same object as rootView; bind sets it from the cast root view rather than finding it by
   * id.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityWorksAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioDisplayContainer, @NonNull RoundProgressBar audioProgress,
      @NonNull ImageView imgAudioWorkBg, @NonNull AppCompatImageView imgBtnAudioPlay,
      @NonNull RoundImageView ivAudioWork, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.audioDisplayContainer = audioDisplayContainer;
    this.audioProgress = audioProgress;
    this.imgAudioWorkBg = imgAudioWorkBg;
    this.imgBtnAudioPlay = imgBtnAudioPlay;
    this.ivAudioWork = ivAudioWork;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorksAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorksAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attachToRoot stays false here.
    View root = inflater.inflate(R.layout.activity_works_audio, parent, false);
    // If attachToParent is true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorksAudioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audio_display_container;
      RelativeLayout audioDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioDisplayContainer == null) {
        break missingId;
      }

      id = R.id.audio_progress;
      RoundProgressBar audioProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioProgress == null) {
        break missingId;
      }

      id = R.id.img_audio_work_bg;
      ImageView imgAudioWorkBg = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioWorkBg == null) {
        break missingId;
      }

      id = R.id.img_btn_audio_play;
      AppCompatImageView imgBtnAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAudioPlay == null) {
        break missingId;
      }

      id = R.id.iv_audio_work;
      RoundImageView ivAudioWork = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioWork == null) {
        break missingId;
      }

      // No lookup happens here because the root view doubles as the root field. A missing id
      // cannot arise at this step, and id keeps its last looked-up value.
      RelativeLayout root = (RelativeLayout) rootView;

      // Both arguments are the same RelativeLayout cast; a root of any other type throws
      // ClassCastException.
      return new ActivityWorksAudioBinding((RelativeLayout) rootView, audioDisplayContainer,
          audioProgress, imgAudioWorkBg, imgBtnAudioPlay, ivAudioWork, root);
    }
    // For example, if img_btn_audio_play is missing, the three earlier lookups have passed and the
    // message names img_btn_audio_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
