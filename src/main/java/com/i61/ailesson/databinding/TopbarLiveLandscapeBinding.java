/*
 * Wraps the topbar_live_landscape layout with the same seven child fields, ids and types as
 * TopbarLiveBinding, so the two differ only in the layout resource they inflate. Both inflate
 * overloads call bind. bind resolves the children in a fixed order against the root and either
 * returns a fully populated instance or throws naming the first id it could not find.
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

public final class TopbarLiveLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgAnchor;

  /**
   * Held as a plain View; it is the only child here not narrowed to a widget subtype.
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

  private TopbarLiveLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgAnchor, @NonNull View bgAnchorAvatar,
      @NonNull RoundImageView ivAvatarAnchor, @NonNull ImageView ivLiveClose,
      @NonNull TextView tvAnchorName, @NonNull TextView tvAudienceNum,
      @NonNull TextView tvWatch) {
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
  public static TopbarLiveLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopbarLiveLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand keeps parent-derived layout params in either
    // case; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.topbar_live_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopbarLiveLandscapeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step reassigns id before its lookup, so when a break fires id names exactly the view
    // that came back null, e.g. R.id.iv_live_close if the first three resolved.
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

      // All seven references are non-null by this point; only the cast of rootView can still fail,
      // with ClassCastException, if the root is not a ConstraintLayout.
      return new TopbarLiveLandscapeBinding((ConstraintLayout) rootView, bgAnchor, bgAnchorAvatar,
          ivAvatarAnchor, ivLiveClose, tvAnchorName, tvAudienceNum, tvWatch);
    }
    // Turns the int id into its package:type/name text for the message; an id unknown to these
    // resources would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
