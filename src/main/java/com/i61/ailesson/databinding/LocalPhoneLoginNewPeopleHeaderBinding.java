/*
 * Holds typed references to the close image and the close container of the
 * local_phone_login_new_people_header layout, whose root must be a RelativeLayout. Both inflate
 * overloads end in bind, which looks up each required child once and either returns a binding
 * holding the views or throws, naming the first id it could not find.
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

public final class LocalPhoneLoginNewPeopleHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLoginClose;

  @NonNull
  public final LinearLayout layClose;

  private LocalPhoneLoginNewPeopleHeaderBinding(@NonNull RelativeLayout rootView,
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
  public static LocalPhoneLoginNewPeopleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhoneLoginNewPeopleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. Adding the view
    // is left to the explicit addView below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.local_phone_login_new_people_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhoneLoginNewPeopleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id being searched, so the message names that view.
    missingId: {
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

      // This cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new LocalPhoneLoginNewPeopleHeaderBinding((RelativeLayout) rootView, imgLoginClose,
          layClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
