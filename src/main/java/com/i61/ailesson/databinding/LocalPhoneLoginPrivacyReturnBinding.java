/*
 * Binds the local_phone_login_privacy_return layout, exposing a close container and a back text
 * view under a RelativeLayout root. bind resolves the two children in order and stops at the first
 * one that is absent, so a successful binding means both fields are non-null.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LocalPhoneLoginPrivacyReturnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layClose;

  @NonNull
  public final TextView tvwBack;

  private LocalPhoneLoginPrivacyReturnBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layClose, @NonNull TextView tvwBack) {
    this.rootView = rootView;
    this.layClose = layClose;
    this.tvwBack = tvwBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPhoneLoginPrivacyReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhoneLoginPrivacyReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is added to parent only when asked; parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.local_phone_login_privacy_return, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhoneLoginPrivacyReturnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_close;
      LinearLayout layClose = ViewBindings.findChildViewById(rootView, id);
      if (layClose == null) {
        break missingId;
      }

      // This id comes from a different R class than the layout and lay_close, so the view must
      // carry the id defined there for the lookup to succeed.
      id = com.i61.im.R.id.tvw_back;
      TextView tvwBack = ViewBindings.findChildViewById(rootView, id);
      if (tvwBack == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException rather than the
      // missing-view error.
      return new LocalPhoneLoginPrivacyReturnBinding((RelativeLayout) rootView, layClose, tvwBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
