/*
 * Connects the view_avatar_new layout to typed fields. inflate builds the view tree without
 * attaching it, adds it to a parent only when asked, and passes it to bind. bind looks up ten
 * child views by ID and stores them with the ConstraintLayout root. The constructor is private, so
 * inflate or bind are the only ways to get an instance, and bind throws an exception naming the
 * first view it cannot find.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

/**
 * Every field is final and annotated non-null, so an instance refers only to the one view tree it
 * was bound to.
 */
public final class ViewAvatarNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView frameClickModify;

  @NonNull
  public final ConstraintLayout headLay;

  @NonNull
  public final ImageView iconTipsBir;

  @NonNull
  public final RoundImageView ivwUserAvatar;

  @NonNull
  public final LinearLayout layFrameUserName;

  @NonNull
  public final TextView tvwNoLoginHint;

  @NonNull
  public final TextView tvwUserName;

  @NonNull
  public final RelativeLayout tvwUserNameContain;

  @NonNull
  public final TextView userAge;

  @NonNull
  public final ImageView userGender;

  private ViewAvatarNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView frameClickModify, @NonNull ConstraintLayout headLay,
      @NonNull ImageView iconTipsBir, @NonNull RoundImageView ivwUserAvatar,
      @NonNull LinearLayout layFrameUserName, @NonNull TextView tvwNoLoginHint,
      @NonNull TextView tvwUserName, @NonNull RelativeLayout tvwUserNameContain,
      @NonNull TextView userAge, @NonNull ImageView userGender) {
    this.rootView = rootView;
    this.frameClickModify = frameClickModify;
    this.headLay = headLay;
    this.iconTipsBir = iconTipsBir;
    this.ivwUserAvatar = ivwUserAvatar;
    this.layFrameUserName = layFrameUserName;
    this.tvwNoLoginHint = tvwNoLoginHint;
    this.tvwUserName = tvwUserName;
    this.tvwUserNameContain = tvwUserNameContain;
    this.userAge = userAge;
    this.userGender = userGender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without attaching. With true, inflate would return the parent instead of the
    // layout root that bind needs, so attaching is done separately below.
    View root = inflater.inflate(R.layout.view_avatar_new, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvatarNewBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so when the labeled block is left early
    // the error names the exact view that was missing.
    int id;
    // The lookups run one after another and break out on the first null. The block returns only
    // when all ten are found, so reaching the code after it always means a required view is
    // missing.
    missingId: {
      id = R.id.frame_click_modify;
      // findChildViewById searches rootView's children and their descendants, but not rootView
      // itself. It returns null when rootView is not a ViewGroup, which also ends in the
      // missing-ID error.
      ImageView frameClickModify = ViewBindings.findChildViewById(rootView, id);
      if (frameClickModify == null) {
        break missingId;
      }

      id = R.id.head_lay;
      ConstraintLayout headLay = ViewBindings.findChildViewById(rootView, id);
      if (headLay == null) {
        break missingId;
      }

      id = R.id.icon_tips_bir;
      ImageView iconTipsBir = ViewBindings.findChildViewById(rootView, id);
      if (iconTipsBir == null) {
        break missingId;
      }

      id = R.id.ivw_user_avatar;
      RoundImageView ivwUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivwUserAvatar == null) {
        break missingId;
      }

      id = R.id.lay_frame_user_name;
      LinearLayout layFrameUserName = ViewBindings.findChildViewById(rootView, id);
      if (layFrameUserName == null) {
        break missingId;
      }

      id = R.id.tvw_no_login_hint;
      TextView tvwNoLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvwNoLoginHint == null) {
        break missingId;
      }

      id = R.id.tvw_user_name;
      TextView tvwUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvwUserName == null) {
        break missingId;
      }

      id = R.id.tvw_user_name_contain;
      RelativeLayout tvwUserNameContain = ViewBindings.findChildViewById(rootView, id);
      if (tvwUserNameContain == null) {
        break missingId;
      }

      id = R.id.user_age;
      TextView userAge = ViewBindings.findChildViewById(rootView, id);
      if (userAge == null) {
        break missingId;
      }

      id = R.id.user_gender;
      ImageView userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of any other type throws
      // ClassCastException here, even when all ten children were found.
      return new ViewAvatarNewBinding((ConstraintLayout) rootView, frameClickModify, headLay,
          iconTipsBir, ivwUserAvatar, layFrameUserName, tvwNoLoginHint, tvwUserName,
          tvwUserNameContain, userAge, userGender);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if only
    // user_gender is absent, the message names user_gender.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
