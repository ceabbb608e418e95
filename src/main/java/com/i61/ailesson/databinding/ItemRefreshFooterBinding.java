/*
 * Gives typed access to the item_refresh_footer layout: a LinearLayout root containing a Lottie
 * animation view and a TextView. Callers inflate through either overload or pass an existing tree
 * to bind. bind either returns a binding with every field set or throws, so no field of a returned
 * binding is null.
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

public final class ItemRefreshFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView itemRefreshLoading;

  @NonNull
  public final TextView itemTv;

  private ItemRefreshFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView itemRefreshLoading, @NonNull TextView itemTv) {
    this.rootView = rootView;
    this.itemRefreshLoading = itemRefreshLoading;
    this.itemTv = itemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate from returning the parent; attachment happens afterwards
    // only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefreshFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the labelled block lets any failure jump straight to the
    // shared error path with id still holding the id of the failed lookup.
    missingId: {
      id = R.id.item_refresh_loading;
      LottieAnimationView itemRefreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (itemRefreshLoading == null) {
        break missingId;
      }

      id = R.id.item_tv;
      TextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      return new ItemRefreshFooterBinding((LinearLayout) rootView, itemRefreshLoading, itemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
