/*
 * Binds the select item layout, whose root is the Item view from the widget package. The binding
 * exposes only that root and does no id lookups.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.i61.base.R;
import com.i61.base.widget.Item;

public final class ItemSelectBinding implements ViewBinding {
  @NonNull
  private final Item rootView;

  private ItemSelectBinding(@NonNull Item rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Item getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the Item root as the value handed to bind. Attaching, when
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an Item fails here with ClassCastException.
    Item view = (Item) rootView;

    return new ItemSelectBinding(view);
  }
}
