/*
 * Binds local_phone_login_unchecked_toast, a layout made of a single ImageView root with no
 * children to look up. rootView and toastContainer end up as the same object.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.i61.ailesson.R;

public final class LocalPhoneLoginUncheckedToastBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView toastContainer;

  private LocalPhoneLoginUncheckedToastBinding(@NonNull ImageView rootView,
      @NonNull ImageView toastContainer) {
    this.rootView = rootView;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPhoneLoginUncheckedToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhoneLoginUncheckedToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, attaching happens only through the addView below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.local_phone_login_unchecked_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhoneLoginUncheckedToastBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of child lookups and gives a NullPointerException
    // that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the toast image, so it is cast instead of searched; a root of any other
    // type throws ClassCastException.
    ImageView toastContainer = (ImageView) rootView;

    return new LocalPhoneLoginUncheckedToastBinding((ImageView) rootView, toastContainer);
  }
}
