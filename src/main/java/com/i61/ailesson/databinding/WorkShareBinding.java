/*
 * Wraps the work share poster layout: a theme icon, poster and bottom containers, the work
 * picture, an avatar, a content area, a QR image and a description text. inflate builds the tree
 * from R.layout.work_share and passes the root to bind. bind checks the root's class first, then
 * resolves eight required descendants in order and stops at the first one missing. The root is
 * also exposed as cardWorkPic, so that field and getRoot() return the same FrameLayout.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.RatioCompatImageView;
import com.i61.base.widget.RoundImageView;

public final class WorkShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root rather than searching for a child with this ID.
   */
  @NonNull
  public final FrameLayout cardWorkPic;

  @NonNull
  public final AppCompatImageView icTheme;

  @NonNull
  public final RelativeLayout vPosterContainer;

  @NonNull
  public final RelativeLayout vShareBottomContainer;

  @NonNull
  public final RatioCompatImageView viewWorkPic;

  @NonNull
  public final RoundImageView workAvatar;

  @NonNull
  public final RelativeLayout workContent;

  @NonNull
  public final AppCompatImageView workQrPic;

  @NonNull
  public final TextView workShareDesc;

  /**
   * Private, and built only from bind once every lookup has returned a non-null view.
   */
  private WorkShareBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardWorkPic,
      @NonNull AppCompatImageView icTheme, @NonNull RelativeLayout vPosterContainer,
      @NonNull RelativeLayout vShareBottomContainer, @NonNull RatioCompatImageView viewWorkPic,
      @NonNull RoundImageView workAvatar, @NonNull RelativeLayout workContent,
      @NonNull AppCompatImageView workQrPic, @NonNull TextView workShareDesc) {
    this.rootView = rootView;
    this.cardWorkPic = cardWorkPic;
    this.icTheme = icTheme;
    this.vPosterContainer = vPosterContainer;
    this.vShareBottomContainer = vShareBottomContainer;
    this.viewWorkPic = viewWorkPic;
    this.workAvatar = workAvatar;
    this.workContent = workContent;
    this.workQrPic = workQrPic;
    this.workShareDesc = workShareDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching keeps its layout params. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.work_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkShareBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException without naming an ID.
      FrameLayout cardWorkPic = (FrameLayout) rootView;

      // The order of the eight lookups sets which ID is reported. If both ic_theme and work_qr_pic
      // are missing, only ic_theme appears in the exception.
      id = R.id.ic_theme;
      AppCompatImageView icTheme = ViewBindings.findChildViewById(rootView, id);
      if (icTheme == null) {
        break missingId;
      }

      id = R.id.v_poster_container;
      RelativeLayout vPosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (vPosterContainer == null) {
        break missingId;
      }

      id = R.id.v_share_bottom_container;
      RelativeLayout vShareBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vShareBottomContainer == null) {
        break missingId;
      }

      id = R.id.view_work_pic;
      // Must be a RatioCompatImageView. findChildViewById casts to the declared local type, so a
      // plain ImageView here throws ClassCastException.
      RatioCompatImageView viewWorkPic = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkPic == null) {
        break missingId;
      }

      id = R.id.work_avatar;
      // Must be the base library's RoundImageView for the same reason; the ID alone is not enough.
      RoundImageView workAvatar = ViewBindings.findChildViewById(rootView, id);
      if (workAvatar == null) {
        break missingId;
      }

      id = R.id.work_content;
      RelativeLayout workContent = ViewBindings.findChildViewById(rootView, id);
      if (workContent == null) {
        break missingId;
      }

      id = R.id.work_qr_pic;
      AppCompatImageView workQrPic = ViewBindings.findChildViewById(rootView, id);
      if (workQrPic == null) {
        break missingId;
      }

      id = R.id.work_share_desc;
      // Any TextView subclass with work_share_desc passes this check, since the declared type is
      // the base TextView.
      TextView workShareDesc = ViewBindings.findChildViewById(rootView, id);
      if (workShareDesc == null) {
        break missingId;
      }

      return new WorkShareBinding((FrameLayout) rootView, cardWorkPic, icTheme, vPosterContainer,
          vShareBottomContainer, viewWorkPic, workAvatar, workContent, workQrPic, workShareDesc);
    }
    // Reached only through a break, with id naming the first missing view. The message ends with
    // that view's ":id/…" entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
