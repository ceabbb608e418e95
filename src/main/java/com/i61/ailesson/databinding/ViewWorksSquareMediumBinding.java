/*
 * Wraps one medium work square card: picture, placeholder, audio cover and play icon, avatar, user
 * name, title, and a like area with both a static icon and a Lottie view. inflate builds the tree
 * from R.layout.view_works_square_medium, and bind resolves sixteen required descendants in a
 * fixed order. Unlike the sibling bindings, no field here is the root itself; workSquareItem is a
 * separate ConstraintLayout found by ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.ailesson.R;
import com.i61.ailesson.common.view.RatioCompatImageView;
import com.i61.base.widget.RoundImageView;

public final class ViewWorksSquareMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class carrying bg_user_info passes bind; no narrower cast is
   * applied.
   */
  @NonNull
  public final View bgUserInfo;

  @NonNull
  public final ConstraintLayout cardWorkPic;

  @NonNull
  public final RelativeLayout cardWorkPicArea;

  @NonNull
  public final ImageView imgLike;

  /**
   * Required in addition to imgLike; bind fails if either the ImageView or the LottieAnimationView
   * with its own ID is absent.
   */
  @NonNull
  public final LottieAnimationView imgLikeLottie;

  @NonNull
  public final RoundImageView ivAudioWork;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final RoundImageView ivwUserAvatar;

  @NonNull
  public final LinearLayout likeClickLay;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvWorkTitle;

  @NonNull
  public final RelativeLayout vAudioWorkContainer;

  /**
   * Must be the app's RatioCompatImageView. A plain ImageView with view_work_pic makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RatioCompatImageView viewWorkPic;

  @NonNull
  public final ImageView viewWorkPlaceholder;

  /**
   * Found as a descendant with ID work_square_item, not the cast root, so it is a different object
   * from getRoot() unless the root itself carries that ID.
   */
  @NonNull
  public final ConstraintLayout workSquareItem;

  /**
   * Private, and called only from bind, so every instance holds views that bind has already found
   * non-null.
   */
  private ViewWorksSquareMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgUserInfo, @NonNull ConstraintLayout cardWorkPic,
      @NonNull RelativeLayout cardWorkPicArea, @NonNull ImageView imgLike,
      @NonNull LottieAnimationView imgLikeLottie, @NonNull RoundImageView ivAudioWork,
      @NonNull AppCompatImageView ivPlay, @NonNull RoundImageView ivwUserAvatar,
      @NonNull LinearLayout likeClickLay, @NonNull AppCompatTextView tvLikeCount,
      @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvWorkTitle,
      @NonNull RelativeLayout vAudioWorkContainer, @NonNull RatioCompatImageView viewWorkPic,
      @NonNull ImageView viewWorkPlaceholder, @NonNull ConstraintLayout workSquareItem) {
    this.rootView = rootView;
    this.bgUserInfo = bgUserInfo;
    this.cardWorkPic = cardWorkPic;
    this.cardWorkPicArea = cardWorkPicArea;
    this.imgLike = imgLike;
    this.imgLikeLottie = imgLikeLottie;
    this.ivAudioWork = ivAudioWork;
    this.ivPlay = ivPlay;
    this.ivwUserAvatar = ivwUserAvatar;
    this.likeClickLay = likeClickLay;
    this.tvLikeCount = tvLikeCount;
    this.tvUserName = tvUserName;
    this.tvWorkTitle = tvWorkTitle;
    this.vAudioWorkContainer = vAudioWorkContainer;
    this.viewWorkPic = viewWorkPic;
    this.viewWorkPlaceholder = viewWorkPlaceholder;
    this.workSquareItem = workSquareItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorksSquareMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorksSquareMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_works_square_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorksSquareMediumBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    // Only the first missing ID in this sequence is reported. For example, with both img_like and
    // tv_user_name absent, id holds img_like at the break, and tv_user_name is never reached.
    missingId: {
      id = R.id.bg_user_info;
      View bgUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (bgUserInfo == null) {
        break missingId;
      }

      id = R.id.card_work_pic;
      ConstraintLayout cardWorkPic = ViewBindings.findChildViewById(rootView, id);
      if (cardWorkPic == null) {
        break missingId;
      }

      id = R.id.card_work_pic_area;
      RelativeLayout cardWorkPicArea = ViewBindings.findChildViewById(rootView, id);
      if (cardWorkPicArea == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_like_lottie;
      // The generic lookup casts to the declared type at this assignment. A view with the right ID
      // but another class throws ClassCastException rather than breaking to the missing-ID
      // exception.
      LottieAnimationView imgLikeLottie = ViewBindings.findChildViewById(rootView, id);
      if (imgLikeLottie == null) {
        break missingId;
      }

      id = R.id.iv_audio_work;
      RoundImageView ivAudioWork = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioWork == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivw_user_avatar;
      RoundImageView ivwUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivwUserAvatar == null) {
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

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_work_title;
      AppCompatTextView tvWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTitle == null) {
        break missingId;
      }

      id = R.id.v_audio_work_container;
      RelativeLayout vAudioWorkContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAudioWorkContainer == null) {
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

      id = R.id.work_square_item;
      ConstraintLayout workSquareItem = ViewBindings.findChildViewById(rootView, id);
      if (workSquareItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // sixteen lookups have succeeded.
      return new ViewWorksSquareMediumBinding((ConstraintLayout) rootView, bgUserInfo, cardWorkPic,
          cardWorkPicArea, imgLike, imgLikeLottie, ivAudioWork, ivPlay, ivwUserAvatar, likeClickLay,
          tvLikeCount, tvUserName, tvWorkTitle, vAudioWorkContainer, viewWorkPic,
          viewWorkPlaceholder, workSquareItem);
    }
    // id still holds the ID whose lookup failed, so the message names exactly one missing view, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
