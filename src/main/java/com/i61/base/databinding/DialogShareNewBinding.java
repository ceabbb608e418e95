/*
 * Exposes the views of the dialog_share_new layout: a RelativeLayout root, three ImageViews, a
 * LinearLayout and four RelativeLayouts. Callers either inflate the layout, optionally into a
 * parent, or pass an existing root to bind. Both routes end in bind, which resolves all eight ids
 * in field order and throws on the first missing one. A returned instance therefore has every
 * field non-null and bound to the same tree as getRoot.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class DialogShareNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvCircle;

  @NonNull
  public final ImageView imvSave;

  @NonNull
  public final ImageView imvWechat;

  @NonNull
  public final LinearLayout rlAll;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final RelativeLayout rlFriend;

  @NonNull
  public final RelativeLayout rlSave;

  private DialogShareNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvCircle,
      @NonNull ImageView imvSave, @NonNull ImageView imvWechat, @NonNull LinearLayout rlAll,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlCircle,
      @NonNull RelativeLayout rlFriend, @NonNull RelativeLayout rlSave) {
    this.rootView = rootView;
    this.imvCircle = imvCircle;
    this.imvSave = imvSave;
    this.imvWechat = imvWechat;
    this.rlAll = rlAll;
    this.rlCancel = rlCancel;
    this.rlCircle = rlCircle;
    this.rlFriend = rlFriend;
    this.rlSave = rlSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The branch below adds the root manually, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_share_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eight lookups run from imv_circle to rl_save. A layout lacking only rl_save still does
    // seven successful lookups before the break, and the message then names rl_save.
    missingId: {
      id = R.id.imv_circle;
      ImageView imvCircle = ViewBindings.findChildViewById(rootView, id);
      if (imvCircle == null) {
        break missingId;
      }

      id = R.id.imv_save;
      ImageView imvSave = ViewBindings.findChildViewById(rootView, id);
      if (imvSave == null) {
        break missingId;
      }

      id = R.id.imv_wechat;
      ImageView imvWechat = ViewBindings.findChildViewById(rootView, id);
      if (imvWechat == null) {
        break missingId;
      }

      id = R.id.rl_all;
      // rlAll is typed as LinearLayout. The result of the generic lookup is cast to that type on
      // assignment, so a view with this id of another type throws ClassCastException here instead
      // of yielding null.
      LinearLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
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

      id = R.id.rl_save;
      RelativeLayout rlSave = ViewBindings.findChildViewById(rootView, id);
      if (rlSave == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a different root type throws
      // ClassCastException.
      return new DialogShareNewBinding((RelativeLayout) rootView, imvCircle, imvSave, imvWechat,
          rlAll, rlCancel, rlCircle, rlFriend, rlSave);
    }
    // Reaching this point means at least one id was not found. The thrown message carries that
    // id's full resource name so the failing layout entry can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
