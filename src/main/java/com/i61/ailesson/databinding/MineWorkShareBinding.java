/*
 * Gives typed access to the views of the mine_work_share layout: a ConstraintLayout root holding
 * the work picture, avatar, QR image, description and user name. inflate creates the tree, and
 * bind collects the five children by id in a fixed order, failing on the first absent one. The
 * root is exposed twice, through getRoot and as vPosterContainer.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.RatioCompatImageView;
import com.i61.base.widget.RoundImageView;

public final class MineWorkShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout vPosterContainer;

  @NonNull
  public final RatioCompatImageView viewWorkPic;

  @NonNull
  public final RoundImageView workAvatar;

  @NonNull
  public final AppCompatImageView workQrPic;

  @NonNull
  public final AppCompatTextView workShareDesc;

  @NonNull
  public final AppCompatTextView workUserName;

  private MineWorkShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vPosterContainer, @NonNull RatioCompatImageView viewWorkPic,
      @NonNull RoundImageView workAvatar, @NonNull AppCompatImageView workQrPic,
      @NonNull AppCompatTextView workShareDesc, @NonNull AppCompatTextView workUserName) {
    this.rootView = rootView;
    this.vPosterContainer = vPosterContainer;
    this.viewWorkPic = viewWorkPic;
    this.workAvatar = workAvatar;
    this.workQrPic = workQrPic;
    this.workShareDesc = workShareDesc;
    this.workUserName = workUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineWorkShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineWorkShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params. The addView below runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_work_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineWorkShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The poster container is the root itself, so it needs no lookup and cannot trigger the
      // missing-view path. id is therefore first set by the view_work_pic lookup, before any break
      // can happen.
      ConstraintLayout vPosterContainer = (ConstraintLayout) rootView;

      id = R.id.view_work_pic;
      // The generic lookup result is checked against the declared type on assignment. A view with
      // this id but another type fails with ClassCastException instead of the missing-view error.
      RatioCompatImageView viewWorkPic = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkPic == null) {
        break missingId;
      }

      id = R.id.work_avatar;
      RoundImageView workAvatar = ViewBindings.findChildViewById(rootView, id);
      if (workAvatar == null) {
        break missingId;
      }

      id = R.id.work_qr_pic;
      AppCompatImageView workQrPic = ViewBindings.findChildViewById(rootView, id);
      if (workQrPic == null) {
        break missingId;
      }

      id = R.id.work_share_desc;
      AppCompatTextView workShareDesc = ViewBindings.findChildViewById(rootView, id);
      if (workShareDesc == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if work_share_desc and work_user_name are both
      // absent, the message names work_share_desc.
      id = R.id.work_user_name;
      AppCompatTextView workUserName = ViewBindings.findChildViewById(rootView, id);
      if (workUserName == null) {
        break missingId;
      }

      return new MineWorkShareBinding((ConstraintLayout) rootView, vPosterContainer, viewWorkPic,
          workAvatar, workQrPic, workShareDesc, workUserName);
    }
    // The resource name, in package:id/name form, is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
