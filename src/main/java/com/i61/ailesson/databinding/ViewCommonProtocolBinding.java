/*
 * Binds the view_common_protocol layout. Its root is itself the single LinearLayout exposed as
 * protocolContainer. inflate builds the tree, attaches it to a parent if asked, and passes it to
 * bind.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.i61.ailesson.R;

public final class ViewCommonProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout protocolContainer;

  private ViewCommonProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout protocolContainer) {
    this.rootView = rootView;
    this.protocolContainer = protocolContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_common_protocol, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonProtocolBinding bind(@NonNull View rootView) {
    // No child lookup happens here that could fail on its own, so a null root is reported
    // explicitly with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // protocolContainer and rootView are the same object. The cast throws ClassCastException if
    // the view passed in is not a LinearLayout.
    LinearLayout protocolContainer = (LinearLayout) rootView;

    return new ViewCommonProtocolBinding((LinearLayout) rootView, protocolContainer);
  }
}
