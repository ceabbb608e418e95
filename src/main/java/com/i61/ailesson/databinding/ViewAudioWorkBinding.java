/*
 * Wraps the view_audio_work layout, exposing its RelativeLayout root, a RoundProgressBar and five
 * image views as final fields. audioDisplayContainer is not searched for by id: bind takes it to
 * be the root itself, so that field and getRoot return the same object. The other six children are
 * resolved in order, and the first missing one stops binding with an exception naming its id.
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

public final class ViewAudioWorkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout as rootView; it is the layout's root, not a child found by id.
   */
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

  @NonNull
  public final ImageView ivRecordPlayerAxis;

  @NonNull
  public final ImageView ivRecordPlayerHandler;

  private ViewAudioWorkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioDisplayContainer, @NonNull RoundProgressBar audioProgress,
      @NonNull ImageView imgAudioWorkBg, @NonNull AppCompatImageView imgBtnAudioPlay,
      @NonNull RoundImageView ivAudioWork, @NonNull ImageView ivRecordPlayerAxis,
      @NonNull ImageView ivRecordPlayerHandler) {
    this.rootView = rootView;
    this.audioDisplayContainer = audioDisplayContainer;
    this.audioProgress = audioProgress;
    this.imgAudioWorkBg = imgAudioWorkBg;
    this.imgBtnAudioPlay = imgBtnAudioPlay;
    this.ivAudioWork = ivAudioWork;
    this.ivRecordPlayerAxis = ivRecordPlayerAxis;
    this.ivRecordPlayerHandler = ivRecordPlayerHandler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view; the addView below attaches it only when
    // asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_audio_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioWorkBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here, ahead of any missing-id check. id is first assigned just below,
      // before any break can run.
      RelativeLayout audioDisplayContainer = (RelativeLayout) rootView;

      // audio_progress is the first id checked, so a layout lacking it reports audio_progress even
      // if later views are missing too.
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

      id = R.id.iv_record_player_axis;
      ImageView ivRecordPlayerAxis = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordPlayerAxis == null) {
        break missingId;
      }

      id = R.id.iv_record_player_handler;
      ImageView ivRecordPlayerHandler = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordPlayerHandler == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as audioDisplayContainer, so both
      // fields reference one view.
      return new ViewAudioWorkBinding((RelativeLayout) rootView, audioDisplayContainer,
          audioProgress, imgAudioWorkBg, imgBtnAudioPlay, ivAudioWork, ivRecordPlayerAxis,
          ivRecordPlayerHandler);
    }
    // Reached only through a break after id has been set, so the message names the view that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
