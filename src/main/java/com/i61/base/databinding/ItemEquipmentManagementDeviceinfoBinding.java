/*
 * Wraps the device-info list item layout, a ConstraintLayout root exposing three TextViews, in
 * typed fields. Both inflate overloads end in bind. bind looks up each child by id in order and
 * builds the binding only when all three are found, so a caller gets either a complete binding or
 * an exception.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class ItemEquipmentManagementDeviceinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEqDelete;

  @NonNull
  public final TextView tvEqLastLoginTime;

  @NonNull
  public final TextView tvEqName;

  private ItemEquipmentManagementDeviceinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEqDelete, @NonNull TextView tvEqLastLoginTime,
      @NonNull TextView tvEqName) {
    this.rootView = rootView;
    this.tvEqDelete = tvEqDelete;
    this.tvEqLastLoginTime = tvEqLastLoginTime;
    this.tvEqName = tvEqName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquipmentManagementDeviceinfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquipmentManagementDeviceinfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is the view bind needs. parent is still passed so that its layout params apply to the
    // root.
    View root = inflater.inflate(R.layout.item_equipment_management_deviceinfo, parent, false);
    // Attaching needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquipmentManagementDeviceinfoBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.tv_eq_delete;
      TextView tvEqDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvEqDelete == null) {
        break missingId;
      }

      id = R.id.tv_eq_lastLoginTime;
      TextView tvEqLastLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEqLastLoginTime == null) {
        break missingId;
      }

      id = R.id.tv_eq_name;
      TextView tvEqName = ViewBindings.findChildViewById(rootView, id);
      if (tvEqName == null) {
        break missingId;
      }

      return new ItemEquipmentManagementDeviceinfoBinding((ConstraintLayout) rootView, tvEqDelete,
          tvEqLastLoginTime, tvEqName);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the error message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
