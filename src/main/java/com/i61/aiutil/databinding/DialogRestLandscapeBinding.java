/*
 * Wraps the dialog_rest_landscape layout, whose root ConstraintLayout is the only view it exposes.
 * inflate creates the view, optionally attaches it and hands it to bind.
 */
package com.i61.aiutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.i61.aiutil.R;

public final class DialogRestLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogRestLandscapeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params; the addView below then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_rest_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestLandscapeBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, bind only checks the root for null and throws with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new DialogRestLandscapeBinding((ConstraintLayout) rootView);
  }
}
