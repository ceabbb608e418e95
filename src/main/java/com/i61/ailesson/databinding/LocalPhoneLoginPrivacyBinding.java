/*
 * Gives typed access to the protocol_container LinearLayout inside the RelativeLayout root of
 * local_phone_login_privacy. Both inflate overloads funnel into bind, so a tree built elsewhere is
 * bound the same way as a freshly inflated one.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LocalPhoneLoginPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout protocolContainer;

  private LocalPhoneLoginPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout protocolContainer) {
    this.rootView = rootView;
    this.protocolContainer = protocolContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPhoneLoginPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhoneLoginPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view joins parent solely through the
    // explicit addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.local_phone_login_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhoneLoginPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.protocol_container;
      // A null result sends control out of the labeled block to the throw, with id still equal to
      // protocol_container.
      LinearLayout protocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (protocolContainer == null) {
        break missingId;
      }

      return new LocalPhoneLoginPrivacyBinding((RelativeLayout) rootView, protocolContainer);
    }
    // getResourceName turns the numeric id into its package:id/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
