/*
 * Binds the dialog_loading_with_background2 layout: a ConstraintLayout root containing a
 * ShadowLayout named dialogShadow and a Lottie view named loading. inflate inflates unattached,
 * optionally adds the root to parent, and delegates to bind. bind finds both children by id and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.i61.base.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.base.uiframework.R;
import com.lihang.ShadowLayout;

public final class DialogLoadingWithBackground2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout dialogShadow;

  @NonNull
  public final LottieAnimationView loading;

  private DialogLoadingWithBackground2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout dialogShadow, @NonNull LottieAnimationView loading) {
    this.rootView = rootView;
    this.dialogShadow = dialogShadow;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingWithBackground2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingWithBackground2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading_with_background2, parent, false);
    // A non-null parent is needed when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingWithBackground2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run dialog_shadow first, then loading. The first null breaks out with id left on the
    // failing resource, so if both are absent the message reports dialog_shadow.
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

      // Only a ConstraintLayout root passes this cast, whereas DialogLoadingWithBackgroundBinding
      // expects a RelativeLayout root for the same two child ids.
      return new DialogLoadingWithBackground2Binding((ConstraintLayout) rootView, dialogShadow,
          loading);
    }
    // The id left over from the failed lookup is turned into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
