/*
 * Wraps the view_app_update_dialog layout, exposing its ConstraintLayout root and ten children as
 * final fields, among them three nested layouts and five TextViews. Inflation always passes
 * through bind. bind resolves the children one at a time in alphabetical id order and stops at the
 * first absent one, throwing with that id's resource name. The private constructor only stores the
 * references, so every field of a returned instance is non-null.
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

public final class ViewAppUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpdateCancel;

  @NonNull
  public final TextView btnUpdateConfirm;

  @NonNull
  public final View headerMask;

  @NonNull
  public final LinearLayout layBody;

  /**
   * Bound as a TextView, not a layout, so the view under lay_force_update_confirm must be a
   * TextView or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView layForceUpdateConfirm;

  /**
   * This ConstraintLayout sits inside the layout; it has the same type as the root but is a
   * different view.
   */
  @NonNull
  public final ConstraintLayout layUpdateBtn;

  @NonNull
  public final LinearLayout layUserUpdateConfirm;

  @NonNull
  public final ImageView picUpdateHeader;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateTitle;

  private ViewAppUpdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpdateCancel, @NonNull TextView btnUpdateConfirm,
      @NonNull View headerMask, @NonNull LinearLayout layBody,
      @NonNull TextView layForceUpdateConfirm, @NonNull ConstraintLayout layUpdateBtn,
      @NonNull LinearLayout layUserUpdateConfirm, @NonNull ImageView picUpdateHeader,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnUpdateCancel = btnUpdateCancel;
    this.btnUpdateConfirm = btnUpdateConfirm;
    this.headerMask = headerMask;
    this.layBody = layBody;
    this.layForceUpdateConfirm = layForceUpdateConfirm;
    this.layUpdateBtn = layUpdateBtn;
    this.layUserUpdateConfirm = layUserUpdateConfirm;
    this.picUpdateHeader = picUpdateHeader;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below rather than this call, so the root still receives
    // the parent's layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_app_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppUpdateDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // All ten lookups use the same guard, and a break from any of them skips every later lookup,
    // so only one missing id is reported even when several are absent.
    missingId: {
      id = R.id.btn_update_cancel;
      TextView btnUpdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCancel == null) {
        break missingId;
      }

      id = R.id.btn_update_confirm;
      TextView btnUpdateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateConfirm == null) {
        break missingId;
      }

      id = R.id.header_mask;
      View headerMask = ViewBindings.findChildViewById(rootView, id);
      if (headerMask == null) {
        break missingId;
      }

      id = R.id.lay_body;
      LinearLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.lay_force_update_confirm;
      TextView layForceUpdateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layForceUpdateConfirm == null) {
        break missingId;
      }

      id = R.id.lay_update_btn;
      // The search runs below rootView, so views nested inside other layouts resolve without their
      // parent being looked up first.
      ConstraintLayout layUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (layUpdateBtn == null) {
        break missingId;
      }

      id = R.id.lay_user_update_confirm;
      LinearLayout layUserUpdateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layUserUpdateConfirm == null) {
        break missingId;
      }

      id = R.id.pic_update_header;
      ImageView picUpdateHeader = ViewBindings.findChildViewById(rootView, id);
      if (picUpdateHeader == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      return new ViewAppUpdateDialogBinding((ConstraintLayout) rootView, btnUpdateCancel,
          btnUpdateConfirm, headerMask, layBody, layForceUpdateConfirm, layUpdateBtn,
          layUserUpdateConfirm, picUpdateHeader, tvUpdateContent, tvUpdateTitle);
    }
    // For instance, with the first nine views present and tv_update_title missing, id still holds
    // R.id.tv_update_title here and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
