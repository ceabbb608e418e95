/*
 * Binds the first banner item layout: a RelativeLayout root with an AppCompatImageView for the
 * banner and a separate placeholder ImageView. Both inflate paths load the layout and funnel into
 * bind, which resolves the two images by id and builds the binding, so the fields are set once in
 * the constructor and never reassigned.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemBanner1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final ImageView ivBannerPlaceholder;

  private ItemBanner1Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBanner, @NonNull ImageView ivBannerPlaceholder) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivBannerPlaceholder = ivBannerPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ItemBanner1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBanner1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBanner1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_banner;
      // The lookup's return type is taken from the variable, so a view with this id but of another
      // class fails with ClassCastException on assignment instead of returning null.
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_banner_placeholder;
      ImageView ivBannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerPlaceholder == null) {
        break missingId;
      }

      return new ItemBanner1Binding((RelativeLayout) rootView, ivBanner, ivBannerPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
