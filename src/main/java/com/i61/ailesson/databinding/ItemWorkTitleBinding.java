/*
 * Binds the item_work_title layout, a RelativeLayout root with a TextView, a RoundImageView and
 * two ImageViews, to public final fields. inflate builds the view tree and passes its root to
 * bind. bind checks the four children in the fixed order tv_user_name, work_avatar, work_back,
 * work_share, and builds the binding only when all four are found.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

public final class ItemWorkTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final RoundImageView workAvatar;

  @NonNull
  public final ImageView workBack;

  @NonNull
  public final ImageView workShare;

  private ItemWorkTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvUserName,
      @NonNull RoundImageView workAvatar, @NonNull ImageView workBack,
      @NonNull ImageView workShare) {
    this.rootView = rootView;
    this.tvUserName = tvUserName;
    this.workAvatar = workAvatar;
    this.workBack = workBack;
    this.workShare = workShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no LayoutParams are generated from the root's layout attributes;
    // the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the RelativeLayout itself and not the parent; the
    // parent is used only to build matching LayoutParams.
    View root = inflater.inflate(R.layout.item_work_title, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of the lookups sets which id gets reported when several are missing: only the
    // earliest one in this sequence is named.
    missingId: {
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.work_avatar;
      RoundImageView workAvatar = ViewBindings.findChildViewById(rootView, id);
      if (workAvatar == null) {
        break missingId;
      }

      id = R.id.work_back;
      ImageView workBack = ViewBindings.findChildViewById(rootView, id);
      if (workBack == null) {
        break missingId;
      }

      id = R.id.work_share;
      ImageView workShare = ViewBindings.findChildViewById(rootView, id);
      if (workShare == null) {
        break missingId;
      }

      // The root element of the layout must be a RelativeLayout for this cast to succeed.
      return new ItemWorkTitleBinding((RelativeLayout) rootView, tvUserName, workAvatar, workBack, workShare);
    }
    // Example: with tv_user_name and work_avatar found but work_back absent, id still holds
    // work_back, so work_share is never checked and the message names work_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
