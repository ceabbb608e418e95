/*
 * Wraps the layout_item_mine_work_viewer layout and exposes nothing but its RelativeLayout root.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.i61.ailesson.R;

public final class LayoutItemMineWorkViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutItemMineWorkViewerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMineWorkViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMineWorkViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root, which it casts to RelativeLayout;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_mine_work_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMineWorkViewerBinding bind(@NonNull View rootView) {
    // With no child views to check, a null root is the only early failure, reported with the
    // parameter name; a root that is not a RelativeLayout fails at the cast with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemMineWorkViewerBinding((RelativeLayout) rootView);
  }
}
