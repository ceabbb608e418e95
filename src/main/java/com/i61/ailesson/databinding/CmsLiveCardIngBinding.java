/*
 * Holds typed references to the cms_live_card_ing layout's views: two ShadowLayout containers, a
 * cover image, a GifImageView, a status row, a LivePlayerView and five text views. inflate builds
 * the tree and calls bind. bind resolves all eleven children by ID in the order the fields are
 * declared and creates the binding only when every one is found. Otherwise it throws, naming the
 * first missing ID. The root is a LinearLayout and is returned by getRoot.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.GifImageView;
import com.i61.live.player.live.LivePlayerView;
import com.lihang.ShadowLayout;

public final class CmsLiveCardIngBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout bg;

  @NonNull
  public final ShadowLayout cvLive;

  @NonNull
  public final ImageView ivLiveCover;

  @NonNull
  public final GifImageView ivLiveIng;

  @NonNull
  public final LinearLayout llStatusLiveIng;

  @NonNull
  public final LivePlayerView playerView;

  @NonNull
  public final TextView tvAudience;

  @NonNull
  public final TextView tvLiveSubtitle;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWatch;

  private CmsLiveCardIngBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout bg,
      @NonNull ShadowLayout cvLive, @NonNull ImageView ivLiveCover,
      @NonNull GifImageView ivLiveIng, @NonNull LinearLayout llStatusLiveIng,
      @NonNull LivePlayerView playerView, @NonNull TextView tvAudience,
      @NonNull TextView tvLiveSubtitle, @NonNull TextView tvLiveTitle, @NonNull TextView tvStatus,
      @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.bg = bg;
    this.cvLive = cvLive;
    this.ivLiveCover = ivLiveCover;
    this.ivLiveIng = ivLiveIng;
    this.llStatusLiveIng = llStatusLiveIng;
    this.playerView = playerView;
    this.tvAudience = tvAudience;
    this.tvLiveSubtitle = tvLiveSubtitle;
    this.tvLiveTitle = tvLiveTitle;
    this.tvStatus = tvStatus;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLiveCardIngBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params and is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLiveCardIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that parent only shapes layout params. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.cms_live_card_ing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLiveCardIngBinding bind(@NonNull View rootView) {
    // id holds the ID being searched at each step. If bg through ll_status_live_ing resolve but
    // player_view does not, id is com.i61.aiutil.R.id.player_view when the break happens, and the
    // message names it. The five text views after it are never searched.
    int id;
    missingId: {
      id = R.id.bg;
      ShadowLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cv_live;
      ShadowLayout cvLive = ViewBindings.findChildViewById(rootView, id);
      if (cvLive == null) {
        break missingId;
      }

      id = R.id.iv_live_cover;
      ImageView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.iv_live_ing;
      // The generic result is cast to GifImageView on assignment, so a view of a different class
      // under this ID throws ClassCastException instead of breaking out.
      GifImageView ivLiveIng = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIng == null) {
        break missingId;
      }

      id = R.id.ll_status_live_ing;
      LinearLayout llStatusLiveIng = ViewBindings.findChildViewById(rootView, id);
      if (llStatusLiveIng == null) {
        break missingId;
      }

      // Uses the ID declared in the com.i61.aiutil R class, not the app's R.
      id = com.i61.aiutil.R.id.player_view;
      LivePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_audience;
      TextView tvAudience = ViewBindings.findChildViewById(rootView, id);
      if (tvAudience == null) {
        break missingId;
      }

      id = R.id.tv_live_subtitle;
      TextView tvLiveSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // Every child is non-null here. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new CmsLiveCardIngBinding((LinearLayout) rootView, bg, cvLive, ivLiveCover, ivLiveIng,
          llStatusLiveIng, playerView, tvAudience, tvLiveSubtitle, tvLiveTitle, tvStatus, tvWatch);
    }
    // Only reachable through a break. getResourceName gives the package:type/name form of the ID
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
