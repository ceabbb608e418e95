/*
 * Binds the views of the work_write_share layout to typed fields so callers reach them without
 * repeated lookups. The inflate methods build the view tree and hand it to bind, which finds each
 * required child by ID and wraps the root plus seven child views in one object. A layout whose
 * root is not a ConstraintLayout, or that lacks any of the six looked-up IDs, cannot be bound: the
 * first case fails on the cast, the second throws with the missing ID's name.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.RatioCompatImageView;
import com.i61.base.widget.RoundImageView;

public final class WorkWriteShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView courseStageName;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout rlCourseStageName;

  /**
   * Not looked up by ID: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout vPosterContainer;

  @NonNull
  public final RatioCompatImageView viewWorkPic;

  @NonNull
  public final RoundImageView workAvatar;

  @NonNull
  public final AppCompatImageView workQrPic;

  private WorkWriteShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView courseStageName,
      @NonNull TextView nickName, @NonNull LinearLayout rlCourseStageName,
      @NonNull ConstraintLayout vPosterContainer, @NonNull RatioCompatImageView viewWorkPic,
      @NonNull RoundImageView workAvatar, @NonNull AppCompatImageView workQrPic) {
    this.rootView = rootView;
    this.courseStageName = courseStageName;
    this.nickName = nickName;
    this.rlCourseStageName = rlCourseStageName;
    this.vPosterContainer = vPosterContainer;
    this.viewWorkPic = viewWorkPic;
    this.workAvatar = workAvatar;
    this.workQrPic = workQrPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkWriteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkWriteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated layout rather than the
    // parent; attaching is then done by hand with addView when the caller asks for it.
    View root = inflater.inflate(R.layout.work_write_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkWriteShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and any null result breaks out of this labeled block.
    // The code after the block then reports only the first missing view: a layout without
    // nick_name fails naming that ID even if later views are also absent.
    missingId: {
      id = R.id.course_stage_name;
      TextView courseStageName = ViewBindings.findChildViewById(rootView, id);
      if (courseStageName == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.rl_course_stage_name;
      LinearLayout rlCourseStageName = ViewBindings.findChildViewById(rootView, id);
      if (rlCourseStageName == null) {
        break missingId;
      }

      ConstraintLayout vPosterContainer = (ConstraintLayout) rootView;

      id = R.id.view_work_pic;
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

      return new WorkWriteShareBinding((ConstraintLayout) rootView, courseStageName, nickName,
          rlCourseStageName, vPosterContainer, viewWorkPic, workAvatar, workQrPic
          );
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
