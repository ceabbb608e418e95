/*
 * Holds the eight child views of the lay_mine_work_audio_display layout, whose root is a
 * RelativeLayout, as typed final fields. Both inflate overloads inflate the layout and delegate to
 * bind, which can also be called on a root inflated elsewhere. bind looks up each view by id in
 * field order, and the first one missing stops the search and is named in a NullPointerException.
 * Callers get either a binding with every field set or an exception, never a partly filled
 * binding.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

public final class LayMineWorkAudioDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAudioWorkDisplay;

  @NonNull
  public final RoundImageView imgAudioWorkDisplay2;

  @NonNull
  public final AppCompatImageView imgBtnVideoPlay;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final LinearLayout likeClickLay;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  /**
   * A separate RelativeLayout found under the root by its own id; it is not the root itself.
   */
  @NonNull
  public final RelativeLayout workDisplayContainer;

  @NonNull
  public final AppCompatTextView worksIndicatorLay;

  /**
   * Private; bind is its only caller and passes views that were all found, so no field is null.
   */
  private LayMineWorkAudioDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAudioWorkDisplay, @NonNull RoundImageView imgAudioWorkDisplay2,
      @NonNull AppCompatImageView imgBtnVideoPlay, @NonNull ImageView imgLike,
      @NonNull LinearLayout likeClickLay, @NonNull AppCompatTextView tvLikeCount,
      @NonNull RelativeLayout workDisplayContainer, @NonNull AppCompatTextView worksIndicatorLay) {
    this.rootView = rootView;
    this.imgAudioWorkDisplay = imgAudioWorkDisplay;
    this.imgAudioWorkDisplay2 = imgAudioWorkDisplay2;
    this.imgBtnVideoPlay = imgBtnVideoPlay;
    this.imgLike = imgLike;
    this.likeClickLay = likeClickLay;
    this.tvLikeCount = tvLikeCount;
    this.workDisplayContainer = workDisplayContainer;
    this.worksIndicatorLay = worksIndicatorLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkAudioDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkAudioDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when a parent is given it only supplies the root's layout
    // params, and the attach happens through addView.
    View root = inflater.inflate(R.layout.lay_mine_work_audio_display, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkAudioDisplayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order, and each sets id first, so a break always reports the view that
    // failed. For example, if img_audio_work_display and img_audio_work_display2 are found but
    // img_btn_video_play is not, the search ends there and the message names img_btn_video_play.
    missingId: {
      id = R.id.img_audio_work_display;
      ImageView imgAudioWorkDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioWorkDisplay == null) {
        break missingId;
      }

      id = R.id.img_audio_work_display2;
      // The found view must be a RoundImageView; the typed findChildViewById result is assigned
      // without any check here.
      RoundImageView imgAudioWorkDisplay2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioWorkDisplay2 == null) {
        break missingId;
      }

      id = R.id.img_btn_video_play;
      AppCompatImageView imgBtnVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnVideoPlay == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.like_click_lay;
      LinearLayout likeClickLay = ViewBindings.findChildViewById(rootView, id);
      if (likeClickLay == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.work_display_container;
      RelativeLayout workDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (workDisplayContainer == null) {
        break missingId;
      }

      id = R.id.works_indicator_lay;
      AppCompatTextView worksIndicatorLay = ViewBindings.findChildViewById(rootView, id);
      if (worksIndicatorLay == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new LayMineWorkAudioDisplayBinding((RelativeLayout) rootView, imgAudioWorkDisplay,
          imgAudioWorkDisplay2, imgBtnVideoPlay, imgLike, likeClickLay, tvLikeCount,
          workDisplayContainer, worksIndicatorLay);
    }
    // The numeric id is turned into its resource name, such as one ending in id/tv_like_count, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
