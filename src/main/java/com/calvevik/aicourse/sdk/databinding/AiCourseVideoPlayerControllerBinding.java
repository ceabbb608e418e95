/*
 * Wraps the ai_course_video_player_controller layout as typed fields: a seek bar, back and control
 * images, a bottom gradient view, current and total time labels, and a loading spinner inside its
 * own frame. The inflate methods create the view tree and pass it to bind, which resolves all
 * eight children before building the holder. After construction every field is non-null and never
 * reassigned.
 */
package com.calvevik.aicourse.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvevik.aicourse.sdk.R;

public final class AiCourseVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar appVideoSeekBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivControl;

  /**
   * Typed only as View, so any kind of view carrying iv_gradient_bottom satisfies the lookup.
   */
  @NonNull
  public final View ivGradientBottom;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * The spinner and its enclosing frame are bound separately, so callers can act on either one.
   */
  @NonNull
  public final ProgressBar videoLoadingPb;

  @NonNull
  public final FrameLayout videoLoadingPbLayout;

  private AiCourseVideoPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar appVideoSeekBar, @NonNull ImageView ivBack, @NonNull ImageView ivControl,
      @NonNull View ivGradientBottom, @NonNull TextView tvCurTime, @NonNull TextView tvTotalTime,
      @NonNull ProgressBar videoLoadingPb, @NonNull FrameLayout videoLoadingPbLayout) {
    this.rootView = rootView;
    this.appVideoSeekBar = appVideoSeekBar;
    this.ivBack = ivBack;
    this.ivControl = ivControl;
    this.ivGradientBottom = ivGradientBottom;
    this.tvCurTime = tvCurTime;
    this.tvTotalTime = tvTotalTime;
    this.videoLoadingPb = videoLoadingPb;
    this.videoLoadingPbLayout = videoLoadingPbLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCourseVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false in every case and added to parent only when
   * attachToParent is true. A null parent is therefore fine only when attachToParent is false.
   */
  @NonNull
  public static AiCourseVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_course_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCourseVideoPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so on a break id is the first missing view in
    // this order: seek bar, back, control, gradient, current time, total time, spinner, spinner
    // frame. If only tv_total_time were absent, the first five lookups succeed and the error names
    // tv_total_time.
    missingId: {
      id = R.id.app_video_seekBar;
      SeekBar appVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (appVideoSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_control;
      ImageView ivControl = ViewBindings.findChildViewById(rootView, id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.iv_gradient_bottom;
      View ivGradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivGradientBottom == null) {
        break missingId;
      }

      id = R.id.tv_cur_time;
      TextView tvCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.video_loading_pb;
      ProgressBar videoLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingPb == null) {
        break missingId;
      }

      id = R.id.video_loading_pb_layout;
      FrameLayout videoLoadingPbLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingPbLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast requires the passed root to
      // be a ConstraintLayout.
      return new AiCourseVideoPlayerControllerBinding((ConstraintLayout) rootView, appVideoSeekBar,
          ivBack, ivControl, ivGradientBottom, tvCurTime, tvTotalTime, videoLoadingPb,
          videoLoadingPbLayout);
    }
    // The numeric ID is turned into its resource name so the NullPointerException message names
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
