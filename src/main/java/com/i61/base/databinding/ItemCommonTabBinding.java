/*
 * Wraps the item_common_tab layout, whose root is itself a TextView. No child lookup takes place:
 * bind casts the root and stores it in both rootView and commonTextView, so the two fields refer
 * to the same object.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.i61.base.R;

public final class ItemCommonTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView commonTextView;

  private ItemCommonTabBinding(@NonNull TextView rootView, @NonNull TextView commonTextView) {
    this.rootView = rootView;
    this.commonTextView = commonTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonTabBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this check turns a null
    // argument into an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the text view, so the cast throws ClassCastException if the layout root is
    // not a TextView.
    TextView commonTextView = (TextView) rootView;

    // Both arguments are the same object, so getRoot and commonTextView return the same TextView.
    return new ItemCommonTabBinding((TextView) rootView, commonTextView);
  }
}
