/*
 * Wraps the activity_verifycode layout and holds typed references to its seven id-bearing
 * children, so callers do not repeat lookups. Both inflate overloads inflate the layout and pass
 * the root to bind. bind looks up each child in a fixed order and builds an instance only when
 * every lookup succeeds. The first lookup that returns null stops the sequence and throws a
 * NullPointerException naming that id, so a layout edit that drops or renames one of these ids
 * fails at bind time rather than at first use.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.mvp.ui.widget.CodeView;
import com.i61.base.widget.ClickStateTextView;

public final class ActivityVerifycodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityLoginVerifyCodeGet;

  @NonNull
  public final ClickStateTextView btnLoginArea;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvSendHint;

  @NonNull
  public final TextView tvVerifyInputHint;

  @NonNull
  public final ImageView tvwBack;

  @NonNull
  public final CodeView verifyCodeInputView;

  /**
   * Private, so instances come only from bind after all seven lookups succeed, which keeps every
   * field non-null.
   */
  private ActivityVerifycodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityLoginVerifyCodeGet, @NonNull ClickStateTextView btnLoginArea,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvSendHint,
      @NonNull TextView tvVerifyInputHint, @NonNull ImageView tvwBack,
      @NonNull CodeView verifyCodeInputView) {
    this.rootView = rootView;
    this.activityLoginVerifyCodeGet = activityLoginVerifyCodeGet;
    this.btnLoginArea = btnLoginArea;
    this.titleBar = titleBar;
    this.tvSendHint = tvSendHint;
    this.tvVerifyInputHint = tvVerifyInputHint;
    this.tvwBack = tvwBack;
    this.verifyCodeInputView = verifyCodeInputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifycodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attachToRoot false so LayoutInflater can build layout params
    // from it. Attaching happens separately below, so bind receives the layout's own root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_verifycode, parent, false);
    // When attachToParent is true, parent must be non-null or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifycodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_login_verify_code_get;
      TextView activityLoginVerifyCodeGet = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginVerifyCodeGet == null) {
        break missingId;
      }

      id = R.id.btn_login_area;
      ClickStateTextView btnLoginArea = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginArea == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_send_hint;
      TextView tvSendHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSendHint == null) {
        break missingId;
      }

      id = R.id.tv_verify_input_hint;
      TextView tvVerifyInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyInputHint == null) {
        break missingId;
      }

      // This id is taken from com.i61.im.R rather than this module's R, so the layout must use
      // that id for the back image.
      id = com.i61.im.R.id.tvw_back;
      ImageView tvwBack = ViewBindings.findChildViewById(rootView, id);
      if (tvwBack == null) {
        break missingId;
      }

      id = R.id.verify_code_input_view;
      CodeView verifyCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; binding a root of any other
      // type throws ClassCastException.
      return new ActivityVerifycodeBinding((ConstraintLayout) rootView,
          activityLoginVerifyCodeGet, btnLoginArea, titleBar, tvSendHint, tvVerifyInputHint,
          tvwBack, verifyCodeInputView);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // btn_login_area is absent, getResourceName yields its full package:id/btn_login_area name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
