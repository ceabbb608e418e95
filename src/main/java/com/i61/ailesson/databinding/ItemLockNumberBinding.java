/*
 * Wraps the item_lock_number layout, a LinearLayout root holding one TextView, so callers get both
 * as typed fields without repeated lookups. Both inflate overloads pass the inflated tree to bind,
 * which finds the child and builds the object through the private constructor.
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

import com.i61.ailesson.R;

public final class ItemLockNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVerifyNumber;

  private ItemLockNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVerifyNumber) {
    this.rootView = rootView;
    this.tvVerifyNumber = tvVerifyNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLockNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLockNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the parent only supplies layout
    // parameters. Attaching, when asked for, is done on the next line with addView.
    View root = inflater.inflate(R.layout.item_lock_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLockNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID goes into the error message.
    int id;
    missingId: {
      id = R.id.tv_verify_number;
      TextView tvVerifyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ItemLockNumberBinding((LinearLayout) rootView, tvVerifyNumber);
    }
    // id still holds the ID that failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
