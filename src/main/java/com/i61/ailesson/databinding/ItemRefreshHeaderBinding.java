/*
 * Binds the item_refresh_header layout, a LinearLayout root with a Lottie animation view and a
 * TextView, to final fields. It looks up the same two ids and exposes the same field names as the
 * footer binding in this package, so code that drives one can drive the other; only the inflated
 * layout differs. bind throws a NullPointerException naming the first id not found.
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

public final class ItemRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView itemRefreshLoading;

  @NonNull
  public final TextView itemTv;

  private ItemRefreshHeaderBinding(@NonNull LinearLayout rootView,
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
  public static ItemRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root for bind; a requested
    // attachment is then done by hand on a parent that must not be null.
    View root = inflater.inflate(R.layout.item_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_refresh_loading;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException, not with the missing-id error.
      LottieAnimationView itemRefreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (itemRefreshLoading == null) {
        break missingId;
      }

      id = R.id.item_tv;
      TextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      return new ItemRefreshHeaderBinding((LinearLayout) rootView, itemRefreshLoading, itemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
