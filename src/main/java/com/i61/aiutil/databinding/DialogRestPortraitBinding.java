/*
 * Binds the dialog_rest_portrait layout: a background view, a rest image and an included
 * sub-layout wrapped in its own LayoutDialogRestBinding, all under a ConstraintLayout root. bind
 * resolves bg, then common_rest, then iv_rest, and throws with the name of the first id it cannot
 * find.
 */
package com.i61.aiutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.aiutil.R;

public final class DialogRestPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  /**
   * A nested holder for the included layout, so that part's views are reached through commonRest
   * rather than as fields of this class.
   */
  @NonNull
  public final LayoutDialogRestBinding commonRest;

  @NonNull
  public final ImageView ivRest;

  private DialogRestPortraitBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull LayoutDialogRestBinding commonRest, @NonNull ImageView ivRest) {
    this.rootView = rootView;
    this.bg = bg;
    this.commonRest = commonRest;
    this.ivRest = ivRest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rest_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestPortraitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.common_rest;
      // The included layout is found as a plain View and then bound by
      // LayoutDialogRestBinding.bind. Any exception from that inner bind passes straight out,
      // before iv_rest is looked up.
      View commonRest = ViewBindings.findChildViewById(rootView, id);
      if (commonRest == null) {
        break missingId;
      }
      LayoutDialogRestBinding binding_commonRest = LayoutDialogRestBinding.bind(commonRest);

      id = R.id.iv_rest;
      ImageView ivRest = ViewBindings.findChildViewById(rootView, id);
      if (ivRest == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogRestPortraitBinding((ConstraintLayout) rootView, bg, binding_commonRest,
          ivRest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
