/*
 * Holds typed references to the views of the lay_mine_work_video_display layout, so callers can
 * reach them without repeated lookups. Either inflate overload creates the layout and hands its
 * root to bind, which finds seven required descendants by id and builds the instance. bind can
 * also be called on a view inflated elsewhere. All references are fixed at construction, and a
 * missing view stops construction with a NullPointerException that names its id.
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

public final class LayMineWorkVideoDisplayBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts it straight to RelativeLayout, so
   * a root of another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgBtnVideoPlay;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgVideoWorkDisplay;

  @NonNull
  public final LinearLayout likeClickLay;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  @NonNull
  public final RelativeLayout workDisplayContainer;

  @NonNull
  public final AppCompatTextView worksIndicatorLay;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private LayMineWorkVideoDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgBtnVideoPlay, @NonNull ImageView imgLike,
      @NonNull ImageView imgVideoWorkDisplay, @NonNull LinearLayout likeClickLay,
      @NonNull AppCompatTextView tvLikeCount, @NonNull RelativeLayout workDisplayContainer,
      @NonNull AppCompatTextView worksIndicatorLay) {
    this.rootView = rootView;
    this.imgBtnVideoPlay = imgBtnVideoPlay;
    this.imgLike = imgLike;
    this.imgVideoWorkDisplay = imgVideoWorkDisplay;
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
  public static LayMineWorkVideoDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are taken from a container and the root stays detached, so
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkVideoDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with attach set it would return the parent rather
    // than the layout root, and bind needs the root. A parent, when given, still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.lay_mine_work_video_display, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so attachToParent true needs a non-null parent, or addView
      // is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkVideoDisplayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break from any failed lookup skips the return and lands on the throw below, with id still
    // holding the view that was not found.
    missingId: {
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

      id = R.id.img_video_work_display;
      ImageView imgVideoWorkDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoWorkDisplay == null) {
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

      return new LayMineWorkVideoDisplayBinding((RelativeLayout) rootView, imgBtnVideoPlay, imgLike,
          imgVideoWorkDisplay, likeClickLay, tvLikeCount, workDisplayContainer, worksIndicatorLay);
    }
    // Example: if img_btn_video_play is found but img_like is not, id is R.id.img_like here, and
    // the message ends in that entry's name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
