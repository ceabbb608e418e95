/*
 * Binds the AR scan layout, a ConstraintLayout root exposing the ImageView iv_scan_light through a
 * typed field. Both inflate overloads finish in bind, which finds that ImageView by id.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class LayoutArScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScanLight;

  private LayoutArScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivScanLight) {
    this.rootView = rootView;
    this.ivScanLight = ivScanLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root rather than parent, so
    // bind gets the right view. parent still supplies the layout params.
    View root = inflater.inflate(R.layout.layout_ar_scan, parent, false);
    if (attachToParent) {
      // Attaches only when asked, and parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArScanBinding bind(@NonNull View rootView) {
    int id;
    // If iv_scan_light is absent, the block is left early and bind throws NullPointerException
    // with its resource name. Otherwise the root is cast, which throws ClassCastException if it is
    // not a ConstraintLayout.
    missingId: {
      id = R.id.iv_scan_light;
      ImageView ivScanLight = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLight == null) {
        break missingId;
      }

      return new LayoutArScanBinding((ConstraintLayout) rootView, ivScanLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
