/*
 * Wraps the local_phone_login_normal_header layout, a RelativeLayout root with a close image and a
 * close container, and exposes the two children as final fields. inflate builds the view tree and
 * hands it to bind, which checks the children in order and throws on the first one it cannot find.
 */
package com.i61.ailesson.databinding;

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

import com.i61.ailesson.R;

public final class LocalPhoneLoginNormalHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLoginClose;

  @NonNull
  public final LinearLayout layClose;

  private LocalPhoneLoginNormalHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLoginClose, @NonNull LinearLayout layClose) {
    this.rootView = rootView;
    this.imgLoginClose = imgLoginClose;
    this.layClose = layClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPhoneLoginNormalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhoneLoginNormalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using parent for layout
    // params. Attaching happens only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.local_phone_login_normal_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhoneLoginNormalHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both children are absent only img_login_close is
      // reported.
      id = R.id.img_login_close;
      ImageView imgLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginClose == null) {
        break missingId;
      }

      id = R.id.lay_close;
      LinearLayout layClose = ViewBindings.findChildViewById(rootView, id);
      if (layClose == null) {
        break missingId;
      }

      return new LocalPhoneLoginNormalHeaderBinding((RelativeLayout) rootView, imgLoginClose,
          layClose);
    }
    // For an absent lay_close, getResourceName yields a string of the form package:id/lay_close,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
