/*
 * Wraps the lay_mine_work_detail_indicator layout, a RelativeLayout root with nine required child
 * views, in typed final fields. The tenth field, layMineWorkDetailIndicator, is the root itself.
 * Both inflate overloads inflate the layout and delegate to bind, which finds the child views by
 * id in field order. bind returns a binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.youth.banner.indicator.RectangleIndicator;

public final class LayMineWorkDetailIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout groupPlayer;

  @NonNull
  public final ImageView imgLike;

  /**
   * Refers to the same object as the root; bind fills it with a cast, not a lookup.
   */
  @NonNull
  public final RelativeLayout layMineWorkDetailIndicator;

  @NonNull
  public final LinearLayout layShare;

  @NonNull
  public final LinearLayout likeClickLay;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView tvAudioTime;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  @NonNull
  public final TextView tvwWorkName;

  @NonNull
  public final RectangleIndicator workDetailIndicator;

  /**
   * Private; only bind calls it, after every lookup has succeeded and the root has been cast.
   */
  private LayMineWorkDetailIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout groupPlayer, @NonNull ImageView imgLike,
      @NonNull RelativeLayout layMineWorkDetailIndicator, @NonNull LinearLayout layShare,
      @NonNull LinearLayout likeClickLay, @NonNull ProgressBar loadingView,
      @NonNull AppCompatTextView tvAudioTime, @NonNull AppCompatTextView tvLikeCount,
      @NonNull TextView tvwWorkName, @NonNull RectangleIndicator workDetailIndicator) {
    this.rootView = rootView;
    this.groupPlayer = groupPlayer;
    this.imgLike = imgLike;
    this.layMineWorkDetailIndicator = layMineWorkDetailIndicator;
    this.layShare = layShare;
    this.likeClickLay = likeClickLay;
    this.loadingView = loadingView;
    this.tvAudioTime = tvAudioTime;
    this.tvLikeCount = tvLikeCount;
    this.tvwWorkName = tvwWorkName;
    this.workDetailIndicator = workDetailIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkDetailIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkDetailIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies the root's layout params, and
    // addView below performs the attach.
    View root = inflater.inflate(R.layout.lay_mine_work_detail_indicator, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkDetailIndicatorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id before searching, so a break reports exactly the view that failed. For
    // example, if group_player and img_like are found but lay_share is missing, the message names
    // lay_share, and loadingView and the later views are never looked up.
    missingId: {
      id = R.id.group_player;
      LinearLayout groupPlayer = ViewBindings.findChildViewById(rootView, id);
      if (groupPlayer == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a missing group_player or img_like is reported
      // first. With both present and a root that is not a RelativeLayout, this line throws
      // ClassCastException before lay_share is checked.
      RelativeLayout layMineWorkDetailIndicator = (RelativeLayout) rootView;

      id = R.id.lay_share;
      LinearLayout layShare = ViewBindings.findChildViewById(rootView, id);
      if (layShare == null) {
        break missingId;
      }

      id = R.id.like_click_lay;
      LinearLayout likeClickLay = ViewBindings.findChildViewById(rootView, id);
      if (likeClickLay == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_audio_time;
      AppCompatTextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvw_work_name;
      TextView tvwWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvwWorkName == null) {
        break missingId;
      }

      id = R.id.work_detail_indicator;
      // The view with this id must be a RectangleIndicator; the typed result is taken as is.
      RectangleIndicator workDetailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (workDetailIndicator == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded; the root was already cast above, so
      // this second cast cannot fail.
      return new LayMineWorkDetailIndicatorBinding((RelativeLayout) rootView, groupPlayer, imgLike,
          layMineWorkDetailIndicator, layShare, likeClickLay, loadingView, tvAudioTime, tvLikeCount,
          tvwWorkName, workDetailIndicator);
    }
    // Turns the failing numeric id into its resource name, such as one ending in id/tv_audio_time,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
