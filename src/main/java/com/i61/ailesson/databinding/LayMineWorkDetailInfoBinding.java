/*
 * Binds the lay_mine_work_detail_info layout to typed references for its audio, video and picture
 * display areas, their play buttons and the root. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each child by id in a fixed order and stops at the first one it cannot find. A binding object
 * therefore exists only when every child it exposes was found, and it holds those references
 * without querying the tree again.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;
import com.luck.picture.lib.photoview.PhotoView;

public final class LayMineWorkDetailInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audioDisplayContainer;

  @NonNull
  public final AppCompatImageView imgAudioWorkBg;

  @NonNull
  public final AppCompatImageView imgBtnAudioPlay;

  @NonNull
  public final AppCompatImageView imgBtnVideoPlay;

  @NonNull
  public final RoundImageView ivAudioWork;

  @NonNull
  public final PhotoView ivPictureWork;

  @NonNull
  public final AppCompatImageView ivVideoWork;

  /**
   * Not a separate child: bind assigns the root view itself here, so mask and getRoot() refer to
   * the same instance.
   */
  @NonNull
  public final RelativeLayout mask;

  @NonNull
  public final RelativeLayout pictureDisplayContainer;

  @NonNull
  public final RelativeLayout videoDisplayContainer;

  @NonNull
  public final RelativeLayout workDisplayContainer;

  private LayMineWorkDetailInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioDisplayContainer, @NonNull AppCompatImageView imgAudioWorkBg,
      @NonNull AppCompatImageView imgBtnAudioPlay, @NonNull AppCompatImageView imgBtnVideoPlay,
      @NonNull RoundImageView ivAudioWork, @NonNull PhotoView ivPictureWork,
      @NonNull AppCompatImageView ivVideoWork, @NonNull RelativeLayout mask,
      @NonNull RelativeLayout pictureDisplayContainer, @NonNull RelativeLayout videoDisplayContainer,
      @NonNull RelativeLayout workDisplayContainer) {
    this.rootView = rootView;
    this.audioDisplayContainer = audioDisplayContainer;
    this.imgAudioWorkBg = imgAudioWorkBg;
    this.imgBtnAudioPlay = imgBtnAudioPlay;
    this.imgBtnVideoPlay = imgBtnVideoPlay;
    this.ivAudioWork = ivAudioWork;
    this.ivPictureWork = ivPictureWork;
    this.ivVideoWork = ivVideoWork;
    this.mask = mask;
    this.pictureDisplayContainer = pictureDisplayContainer;
    this.videoDisplayContainer = videoDisplayContainer;
    this.workDisplayContainer = workDisplayContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout parameters
    // for that parent without adding the view. Adding happens below only on request, and parent
    // must then be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.lay_mine_work_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkDetailInfoBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      // Lookups run in this order. The first null jumps past the constructor call to the error
      // path, and later ids are never checked.
      id = R.id.audio_display_container;
      RelativeLayout audioDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioDisplayContainer == null) {
        break missingId;
      }

      id = R.id.img_audio_work_bg;
      AppCompatImageView imgAudioWorkBg = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioWorkBg == null) {
        break missingId;
      }

      id = R.id.img_btn_audio_play;
      AppCompatImageView imgBtnAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAudioPlay == null) {
        break missingId;
      }

      id = R.id.img_btn_video_play;
      AppCompatImageView imgBtnVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnVideoPlay == null) {
        break missingId;
      }

      id = R.id.iv_audio_work;
      RoundImageView ivAudioWork = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioWork == null) {
        break missingId;
      }

      id = R.id.iv_picture_work;
      PhotoView ivPictureWork = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureWork == null) {
        break missingId;
      }

      id = R.id.iv_video_work;
      AppCompatImageView ivVideoWork = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoWork == null) {
        break missingId;
      }

      // No lookup here; the root itself is used. This step cannot fail and leaves id holding the
      // previous lookup's value.
      RelativeLayout mask = (RelativeLayout) rootView;

      id = R.id.picture_display_container;
      RelativeLayout pictureDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureDisplayContainer == null) {
        break missingId;
      }

      id = R.id.video_display_container;
      RelativeLayout videoDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoDisplayContainer == null) {
        break missingId;
      }

      id = R.id.work_display_container;
      RelativeLayout workDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (workDisplayContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. It is reached only after every lookup
      // succeeded, so a root of another type throws ClassCastException rather than the missing-id
      // error.
      return new LayMineWorkDetailInfoBinding((RelativeLayout) rootView, audioDisplayContainer,
          imgAudioWorkBg, imgBtnAudioPlay, imgBtnVideoPlay, ivAudioWork, ivPictureWork,
          ivVideoWork, mask, pictureDisplayContainer, videoDisplayContainer, workDisplayContainer);
    }
    // id still holds the lookup that failed, so getResourceName yields that id's full
    // package:type/entry name. For example, if iv_video_work is absent, the message ends in
    // id/iv_video_work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
