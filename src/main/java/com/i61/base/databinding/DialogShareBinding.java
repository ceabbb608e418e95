/*
 * Exposes the views of the dialog_share layout: a RelativeLayout root, two ImageViews and three
 * RelativeLayout rows. Inflating and binding share one path. Each inflate call delegates to bind,
 * which checks all five ids in a fixed order. It returns an instance only when every one resolves,
 * so code holding an instance can use every field without null checks.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvCircle;

  @NonNull
  public final ImageView imvWechat;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final RelativeLayout rlFriend;

  private DialogShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvCircle,
      @NonNull ImageView imvWechat, @NonNull RelativeLayout rlCancel,
      @NonNull RelativeLayout rlCircle, @NonNull RelativeLayout rlFriend) {
    this.rootView = rootView;
    this.imvCircle = imvCircle;
    this.imvWechat = imvWechat;
    this.rlCancel = rlCancel;
    this.rlCircle = rlCircle;
    this.rlFriend = rlFriend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root carries no container layout
    // params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, addView below does
    // it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order of checks: imv_circle, imv_wechat, rl_cancel, rl_circle, rl_friend. If only rl_friend
    // is missing, four lookups succeed before the break and the error names rl_friend.
    missingId: {
      id = R.id.imv_circle;
      ImageView imvCircle = ViewBindings.findChildViewById(rootView, id);
      if (imvCircle == null) {
        break missingId;
      }

      id = R.id.imv_wechat;
      ImageView imvWechat = ViewBindings.findChildViewById(rootView, id);
      if (imvWechat == null) {
        break missingId;
      }

      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_circle;
      RelativeLayout rlCircle = ViewBindings.findChildViewById(rootView, id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.rl_friend;
      RelativeLayout rlFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlFriend == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here.
      return new DialogShareBinding((RelativeLayout) rootView, imvCircle, imvWechat, rlCancel,
          rlCircle, rlFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames one of the five ids fails here, at bind time, with an
    // unchecked exception naming the id rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
