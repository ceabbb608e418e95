/*
 * Binds the item_work_footer layout into final fields: a ConstraintLayout root and eight child
 * views. These are two LottieAnimationViews, two RelativeLayouts, three AppCompatTextViews and a
 * RatioCompatImageView. Instances come only from inflate or bind. bind checks each view in turn
 * and throws naming the first missing id, so every field of a returned binding is non-null.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.ailesson.R;
import com.i61.ailesson.common.view.RatioCompatImageView;

public final class ItemWorkFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * imgLike and imgLikeLottie share the LottieAnimationView type but come from the distinct ids
   * img_like and img_like_lottie, so code must pick the right one.
   */
  @NonNull
  public final LottieAnimationView imgLike;

  @NonNull
  public final LottieAnimationView imgLikeLottie;

  @NonNull
  public final RelativeLayout lottieLayer;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  /**
   * Held as a RatioCompatImageView, so image-view calls apply here, not text-view calls.
   */
  @NonNull
  public final RatioCompatImageView tvWorkBanner;

  @NonNull
  public final AppCompatTextView tvWorkDesc;

  @NonNull
  public final AppCompatTextView tvWorkName;

  @NonNull
  public final RelativeLayout workDetailLay;

  private ItemWorkFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView imgLike, @NonNull LottieAnimationView imgLikeLottie,
      @NonNull RelativeLayout lottieLayer, @NonNull AppCompatTextView tvLikeCount,
      @NonNull RatioCompatImageView tvWorkBanner, @NonNull AppCompatTextView tvWorkDesc,
      @NonNull AppCompatTextView tvWorkName, @NonNull RelativeLayout workDetailLay) {
    this.rootView = rootView;
    this.imgLike = imgLike;
    this.imgLikeLottie = imgLikeLottie;
    this.lottieLayer = lottieLayer;
    this.tvLikeCount = tvLikeCount;
    this.tvWorkBanner = tvWorkBanner;
    this.tvWorkDesc = tvWorkDesc;
    this.tvWorkName = tvWorkName;
    this.workDetailLay = workDetailLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation leaves the root's XML layout params unresolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so the method returns the inflated root
    // rather than the parent. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.item_work_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkFooterBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Lookups run from img_like first to work_detail_lay last. The first null exits the block with
    // id left at that lookup, and the code after the block reports it.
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

      id = R.id.lottie_layer;
      RelativeLayout lottieLayer = ViewBindings.findChildViewById(rootView, id);
      if (lottieLayer == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_work_banner;
      RatioCompatImageView tvWorkBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkBanner == null) {
        break missingId;
      }

      id = R.id.tv_work_desc;
      AppCompatTextView tvWorkDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkDesc == null) {
        break missingId;
      }

      id = R.id.tv_work_name;
      AppCompatTextView tvWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkName == null) {
        break missingId;
      }

      id = R.id.work_detail_lay;
      RelativeLayout workDetailLay = ViewBindings.findChildViewById(rootView, id);
      if (workDetailLay == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if item_work_footer's root is not a
      // ConstraintLayout.
      return new ItemWorkFooterBinding((ConstraintLayout) rootView, imgLike, imgLikeLottie,
          lottieLayer, tvLikeCount, tvWorkBanner, tvWorkDesc, tvWorkName, workDetailLay);
    }
    // Maps the failing id back to its name; for example, a missing tv_like_count yields "Missing
    // required view with ID: <package>:id/tv_like_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
