/*
 * Wraps the banner_inner layout, a ConstraintLayout root with a required CardView and a required
 * image. bind resolves the card first and then the image, and throws a NullPointerException naming
 * whichever id is absent first. Both inflate overloads go through bind.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class BannerInnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final AppCompatImageView ivContent;

  private BannerInnerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView imageCard,
      @NonNull AppCompatImageView ivContent) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params come from a container and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_inner, parent, false);
    // Attachment happens after inflating, so bind always gets the layout's own root and not
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerInnerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.iv_content;
      // The image is searched from rootView, not from imageCard, so it only has to lie somewhere
      // under the root.
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      return new BannerInnerBinding((ConstraintLayout) rootView, imageCard, ivContent);
    }
    // Reached only after a failed lookup; id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
