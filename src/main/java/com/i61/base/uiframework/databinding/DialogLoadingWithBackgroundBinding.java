/*
 * Binds the dialog_loading_with_background layout: a RelativeLayout root containing a ShadowLayout
 * named dialogShadow and a Lottie view named loading. inflate inflates without attaching, adds the
 * root to parent only on request, and hands it to bind. bind returns a binding only when both
 * children are present and otherwise throws NullPointerException with the missing id's name.
 */
package com.i61.base.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.base.uiframework.R;
import com.lihang.ShadowLayout;

public final class DialogLoadingWithBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout dialogShadow;

  @NonNull
  public final LottieAnimationView loading;

  private DialogLoadingWithBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowLayout dialogShadow, @NonNull LottieAnimationView loading) {
    this.rootView = rootView;
    this.dialogShadow = dialogShadow;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingWithBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingWithBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading_with_background, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingWithBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Checks run dialog_shadow then loading, and a null breaks out with id still set, so when both
    // are missing dialog_shadow is reported.
    missingId: {
      id = R.id.dialog_shadow;
      ShadowLayout dialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (dialogShadow == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type fails with
      // ClassCastException.
      return new DialogLoadingWithBackgroundBinding((RelativeLayout) rootView, dialogShadow,
          loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
