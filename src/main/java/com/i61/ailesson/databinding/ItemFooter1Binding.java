/*
 * Wraps the item_footer_1 layout, whose FrameLayout root holds a LottieAnimationView exposed as
 * tvFooter. Callers can inflate the layout through either inflate overload or pass an already
 * inflated view to bind. Both paths end in bind, which finds the child and builds the holder.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.ailesson.R;

public final class ItemFooter1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView tvFooter;

  private ItemFooter1Binding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView tvFooter) {
    this.rootView = rootView;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooter1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooter1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. Attaching, when asked
    // for, is done by the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_footer_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooter1Binding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id searched, so a failed lookup produces an exception that names
    // tv_footer.
    missingId: {
      id = R.id.tv_footer;
      LottieAnimationView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ItemFooter1Binding((FrameLayout) rootView, tvFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
