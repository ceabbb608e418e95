/*
 * Binds the local_phone_login_other_phone layout, whose RelativeLayout root holds one required
 * TextView with id btn_phone_other_login. bind succeeds only if that view is found under the root;
 * otherwise it throws a NullPointerException carrying the id's resource name.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LocalPhoneLoginOtherPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPhoneOtherLogin;

  private LocalPhoneLoginOtherPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnPhoneOtherLogin) {
    this.rootView = rootView;
    this.btnPhoneOtherLogin = btnPhoneOtherLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPhoneLoginOtherPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhoneLoginOtherPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent only controls the later addView,
    // so a null parent works while it is false.
    View root = inflater.inflate(R.layout.local_phone_login_other_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhoneLoginOtherPhoneBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break path can only ever report btn_phone_other_login.
    missingId: {
      id = R.id.btn_phone_other_login;
      TextView btnPhoneOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneOtherLogin == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a RelativeLayout
      // throws ClassCastException here.
      return new LocalPhoneLoginOtherPhoneBinding((RelativeLayout) rootView, btnPhoneOtherLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
