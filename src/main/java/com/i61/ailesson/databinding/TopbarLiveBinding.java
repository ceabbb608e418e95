/*
 * Wraps the topbar_live layout, exposing its ConstraintLayout root and seven children: a
 * LinearLayout, a plain View, a RoundImageView, an ImageView and three TextViews. Both inflate
 * overloads end in bind. bind looks the children up one by one, reusing id so that the first
 * failure can be reported by name. Only when all seven resolve does it call the private
 * constructor, and every field is final and set once there.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

public final class TopbarLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgAnchor;

  /**
   * Typed only as View, so callers need a cast to use any widget-specific methods on it.
   */
  @NonNull
  public final View bgAnchorAvatar;

  @NonNull
  public final RoundImageView ivAvatarAnchor;

  @NonNull
  public final ImageView ivLiveClose;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvAudienceNum;

  @NonNull
  public final TextView tvWatch;

  private TopbarLiveBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bgAnchor,
      @NonNull View bgAnchorAvatar, @NonNull RoundImageView ivAvatarAnchor,
      @NonNull ImageView ivLiveClose, @NonNull TextView tvAnchorName,
      @NonNull TextView tvAudienceNum, @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.bgAnchor = bgAnchor;
    this.bgAnchorAvatar = bgAnchorAvatar;
    this.ivAvatarAnchor = ivAvatarAnchor;
    this.ivLiveClose = ivLiveClose;
    this.tvAnchorName = tvAnchorName;
    this.tvAudienceNum = tvAudienceNum;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopbarLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout params stay unset until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here means inflate never attaches the view by itself; attachToParent controls the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.topbar_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarLiveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The seven lookups run in declaration order, and any null breaks straight to the throw and
    // skips the rest, so a layout missing several ids reports only the earliest, e.g. bg_anchor
    // before tv_watch.
    missingId: {
      id = R.id.bg_anchor;
      LinearLayout bgAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bgAnchor == null) {
        break missingId;
      }

      id = R.id.bg_anchor_avatar;
      View bgAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bgAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_anchor;
      RoundImageView ivAvatarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarAnchor == null) {
        break missingId;
      }

      id = R.id.iv_live_close;
      ImageView ivLiveClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveClose == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_audience_num;
      TextView tvAudienceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAudienceNum == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a different root type throws ClassCastException
      // instead of the missing-id error.
      return new TopbarLiveBinding((ConstraintLayout) rootView, bgAnchor, bgAnchorAvatar,
          ivAvatarAnchor, ivLiveClose, tvAnchorName, tvAudienceNum, tvWatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
