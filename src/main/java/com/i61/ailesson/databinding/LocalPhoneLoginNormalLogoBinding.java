/*
 * Exposes the logo image and the login text view of the local_phone_login_normal_logo layout from
 * its RelativeLayout root. Callers either inflate the layout here or pass an already built tree to
 * bind. Both paths give the same binding, or the same missing-view exception.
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

public final class LocalPhoneLoginNormalLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLoginLogo;

  @NonNull
  public final TextView tvLogin;

  private LocalPhoneLoginNormalLogoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLoginLogo, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.imgLoginLogo = imgLoginLogo;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPhoneLoginNormalLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhoneLoginNormalLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. When attachToParent is true it is added to parent afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.local_phone_login_normal_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhoneLoginNormalLogoBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the failure branch can report it.
    int id;
    missingId: {
      id = R.id.img_login_logo;
      ImageView imgLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginLogo == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Reaching here means both lookups found a view. The root cast fails with ClassCastException
      // if the layout root is not a RelativeLayout.
      return new LocalPhoneLoginNormalLogoBinding((RelativeLayout) rootView, imgLoginLogo, tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
