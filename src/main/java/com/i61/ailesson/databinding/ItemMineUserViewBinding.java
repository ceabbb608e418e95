/*
 * Binds the item_mine_user_view layout: a RelativeLayout root with six required children, namely
 * an ImageView, a RoundImageView, three TextViews and a LinearLayout. inflate creates the tree
 * detached from any parent and passes it to bind. bind checks each ID in turn and either returns a
 * fully populated binding or throws naming the first absent view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

public final class ItemMineUserViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvUserGender;

  /**
   * Declared with the shared RoundImageView class. The view under ivw_user_avatar must be that
   * class, or bind fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView ivwUserAvatar;

  @NonNull
  public final TextView tvEditInfo;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final TextView tvwUserName;

  /**
   * Held as a LinearLayout, so callers can use its container methods directly.
   */
  @NonNull
  public final LinearLayout vEditContainer;

  /**
   * Reached only from bind once all six lookups succeeded, so no field is ever null.
   */
  private ItemMineUserViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvUserGender,
      @NonNull RoundImageView ivwUserAvatar, @NonNull TextView tvEditInfo,
      @NonNull TextView tvUserAge, @NonNull TextView tvwUserName,
      @NonNull LinearLayout vEditContainer) {
    this.rootView = rootView;
    this.imvUserGender = imvUserGender;
    this.ivwUserAvatar = ivwUserAvatar;
    this.tvEditInfo = tvEditInfo;
    this.tvUserAge = tvUserAge;
    this.tvwUserName = tvwUserName;
    this.vEditContainer = vEditContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards applies the parent's layout params without the
    // inflater attaching the view itself.
    View root = inflater.inflate(R.layout.item_mine_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineUserViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID goes into the error message.
    int id;
    // IDs are checked in field order. With ivw_user_avatar and tv_user_age both missing, the error
    // names ivw_user_avatar.
    missingId: {
      id = R.id.imv_user_gender;
      ImageView imvUserGender = ViewBindings.findChildViewById(rootView, id);
      if (imvUserGender == null) {
        break missingId;
      }

      id = R.id.ivw_user_avatar;
      RoundImageView ivwUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivwUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      TextView tvEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_age;
      TextView tvUserAge = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.tvw_user_name;
      TextView tvwUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvwUserName == null) {
        break missingId;
      }

      id = R.id.v_edit_container;
      LinearLayout vEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (vEditContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemMineUserViewBinding((RelativeLayout) rootView, imvUserGender, ivwUserAvatar,
          tvEditInfo, tvUserAge, tvwUserName, vEditContainer);
    }
    // id still carries the ID that failed, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
