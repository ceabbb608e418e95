/*
 * Binds the picker_parent_monitor layout: a ConstraintLayout root with five CustomWheelView
 * fields, the itemPicker LinearLayout, cancel, confirm and title text views, and a divider view.
 * inflate builds the tree from the layout and passes it to bind. bind resolves all ten children in
 * field order and returns a binding only when every one is present. Ids are drawn from two R
 * classes, so each view in the layout must carry the id from the class named at its lookup.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.common.ui.widget.CustomWheelView;
import com.i61.im.R;

public final class PickerParentMonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomWheelView item1;

  @NonNull
  public final CustomWheelView item2;

  @NonNull
  public final CustomWheelView item3;

  @NonNull
  public final CustomWheelView item4;

  @NonNull
  public final CustomWheelView item5;

  @NonNull
  public final LinearLayout itemPicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so a view of any type with the v_div id satisfies the lookup.
   */
  @NonNull
  public final View vDiv;

  private PickerParentMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomWheelView item1, @NonNull CustomWheelView item2,
      @NonNull CustomWheelView item3, @NonNull CustomWheelView item4,
      @NonNull CustomWheelView item5, @NonNull LinearLayout itemPicker,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
      @NonNull View vDiv) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.itemPicker = itemPicker;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.vDiv = vDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerParentMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerParentMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fully qualified because the imported R belongs to another package. As in
    // every overload, the view is inflated unattached.
    View root = inflater.inflate(com.i61.ailesson.R.layout.picker_parent_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerParentMonitorBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so after a break it identifies the first missing
    // child in the order item1 to v_div.
    int id;
    missingId: {
      // The lookups mix the two R classes: item1, item2 and the three text views use the imported
      // one, while item3 to item5, item_picker and v_div use the other.
      id = com.i61.im.R.id.item1;
      CustomWheelView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = com.i61.im.R.id.item2;
      CustomWheelView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.item3;
      CustomWheelView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.item4;
      CustomWheelView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.item5;
      CustomWheelView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.item_picker;
      LinearLayout itemPicker = ViewBindings.findChildViewById(rootView, id);
      if (itemPicker == null) {
        break missingId;
      }

      // A missing tv_cancel is reported only when all five wheels and itemPicker were found, since
      // earlier failures break out first.
      id = com.i61.im.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.i61.im.R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.v_div;
      View vDiv = ViewBindings.findChildViewById(rootView, id);
      if (vDiv == null) {
        break missingId;
      }

      // Reaching here means all ten lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new PickerParentMonitorBinding((ConstraintLayout) rootView, item1, item2, item3, item4,
          item5, itemPicker, tvCancel, tvConfirm, tvTitle, vDiv);
    }
    // For example, with item4 absent, id was set to item4 at the fourth lookup, so the message
    // ends with the package:id/item4 resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
