/*
 * Wraps the lay_gif_loading layout, whose root is a LinearLayout, with typed references to a
 * TextView and a LottieAnimationView beneath it. The inflate overloads create the tree and hand it
 * to bind. bind finds both children by id and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.ailesson.R;

public final class LayGifLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bufferSpeed;

  @NonNull
  public final LottieAnimationView gifView;

  private LayGifLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView bufferSpeed,
      @NonNull LottieAnimationView gifView) {
    this.rootView = rootView;
    this.bufferSpeed = bufferSpeed;
    this.gifView = gifView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayGifLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the layout root's layout parameters, so they must be
    // supplied when the root is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayGifLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lay_gif_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayGifLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buffer_speed;
      TextView bufferSpeed = ViewBindings.findChildViewById(rootView, id);
      if (bufferSpeed == null) {
        break missingId;
      }

      id = R.id.gifView;
      LottieAnimationView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type; any other type fails the
      // cast.
      return new LayGifLoadingBinding((LinearLayout) rootView, bufferSpeed, gifView);
    }
    // id still holds the value of the failed lookup, for example R.id.gifView when only the
    // animation view is absent, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
