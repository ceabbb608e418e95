/*
 * Binds the item_work_info layout into final fields: a RelativeLayout root with like animations,
 * an avatar, a like-click container, a progress bar, a like count and a user name. bind looks up
 * each view in turn and throws naming the first missing id, so a returned binding holds no null
 * view. mask is the root itself, not a child, so mask and getRoot return the same RelativeLayout.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

public final class ItemWorkInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * imgLike and imgLikeLottie are two separate LottieAnimationViews under the distinct ids
   * img_like and img_like_lottie.
   */
  @NonNull
  public final LottieAnimationView imgLike;

  @NonNull
  public final LottieAnimationView imgLikeLottie;

  @NonNull
  public final RoundImageView ivwUserAvatar;

  @NonNull
  public final LinearLayout likeClickLay;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Same object as rootView, so any change made through mask, such as visibility, applies to the
   * whole item's root.
   */
  @NonNull
  public final RelativeLayout mask;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  @NonNull
  public final TextView tvwUserName;

  private ItemWorkInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView imgLike, @NonNull LottieAnimationView imgLikeLottie,
      @NonNull RoundImageView ivwUserAvatar, @NonNull LinearLayout likeClickLay,
      @NonNull ProgressBar loadingView, @NonNull RelativeLayout mask,
      @NonNull AppCompatTextView tvLikeCount, @NonNull TextView tvwUserName) {
    this.rootView = rootView;
    this.imgLike = imgLike;
    this.imgLikeLottie = imgLikeLottie;
    this.ivwUserAvatar = ivwUserAvatar;
    this.likeClickLay = likeClickLay;
    this.loadingView = loadingView;
    this.mask = mask;
    this.tvLikeCount = tvLikeCount;
    this.tvwUserName = tvwUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, so the inflated root is returned rather
    // than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_work_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkInfoBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Ids are checked in field order. mask in the middle needs no lookup, so a missing
    // tv_like_count is reported only after the five earlier ids were all found.
    missingId: {
      id = R.id.img_like;
      LottieAnimationView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_like_lottie;
      LottieAnimationView imgLikeLottie = ViewBindings.findChildViewById(rootView, id);
      if (imgLikeLottie == null) {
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

      // This id is spelled loadingView in camelCase, unlike the others here, and the layout must
      // keep that exact spelling for the lookup to succeed.
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after five lookups; a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      RelativeLayout mask = (RelativeLayout) rootView;

      id = R.id.tv_like_count;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvw_user_name;
      TextView tvwUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvwUserName == null) {
        break missingId;
      }

      return new ItemWorkInfoBinding((RelativeLayout) rootView, imgLike, imgLikeLottie, ivwUserAvatar,
          likeClickLay, loadingView, mask, tvLikeCount, tvwUserName);
    }
    // For example, a missing user name view yields "Missing required view with ID:
    // <package>:id/tvw_user_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
