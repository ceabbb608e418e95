/*
 * Binds the header item layout, whose root is itself the single TextView. No child lookup happens,
 * and tvHeaderTip refers to the same object as the root.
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

public final class ItemEquipmentManagementHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHeaderTip;

  private ItemEquipmentManagementHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvHeaderTip) {
    this.rootView = rootView;
    this.tvHeaderTip = tvHeaderTip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquipmentManagementHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquipmentManagementHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is the TextView root rather than
    // parent. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_equipment_management_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquipmentManagementHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a root of any other view type fails here with
    // ClassCastException. tvHeaderTip and rootView end up as one object.
    TextView tvHeaderTip = (TextView) rootView;

    return new ItemEquipmentManagementHeaderBinding((TextView) rootView, tvHeaderTip);
  }
}
