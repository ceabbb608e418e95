/*
 * Holds typed references to the identified views of the express address editing layout, so callers
 * can reach them without repeated lookups. inflate builds the view tree from
 * R.layout.activity_edit_express_address and hands its root to bind. bind looks up twenty child
 * views by id and passes them, with the root, to the private constructor. bind can also be called
 * on its own for a view tree inflated elsewhere. The references are final, so one instance stays
 * tied to the one view tree it was built from.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ActivityEditExpressAddressBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot; it is typed as
   * ConstraintLayout because bind casts the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addressArea;

  @NonNull
  public final AppCompatTextView addressAreaIndicator;

  @NonNull
  public final AppCompatTextView addressAreaInput;

  /**
   * A ConstraintLayout helper rather than a visible widget; bind still requires it to be present,
   * like every other field.
   */
  @NonNull
  public final Barrier addressBarrier;

  @NonNull
  public final AppCompatTextView addressDetail;

  @NonNull
  public final AppCompatEditText addressDetailInput;

  @NonNull
  public final AppCompatTextView addressEdit;

  /**
   * A second ConstraintLayout inside the tree, distinct from the root held in rootView.
   */
  @NonNull
  public final ConstraintLayout addressEditArea;

  @NonNull
  public final AppCompatTextView addressInvalidInfo;

  @NonNull
  public final AppCompatTextView addressName;

  @NonNull
  public final AppCompatEditText addressNameInput;

  @NonNull
  public final AppCompatTextView addressPhone;

  @NonNull
  public final AppCompatEditText addressPhoneInput;

  @NonNull
  public final RelativeLayout addressTitle;

  @NonNull
  public final AppCompatTextView addressTitleHint;

  @NonNull
  public final RelativeLayout addressTitleHintArea;

  @NonNull
  public final LinearLayout editArea;

  @NonNull
  public final Guideline guideLine;

  /**
   * Unlike the other fields, this one and tvwTitle are looked up with ids from com.i61.im.R,
   * another package's resource class, not from this package's R.
   */
  @NonNull
  public final AppCompatTextView tvwBack;

  @NonNull
  public final AppCompatTextView tvwTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivityEditExpressAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addressArea, @NonNull AppCompatTextView addressAreaIndicator,
      @NonNull AppCompatTextView addressAreaInput, @NonNull Barrier addressBarrier,
      @NonNull AppCompatTextView addressDetail, @NonNull AppCompatEditText addressDetailInput,
      @NonNull AppCompatTextView addressEdit, @NonNull ConstraintLayout addressEditArea,
      @NonNull AppCompatTextView addressInvalidInfo, @NonNull AppCompatTextView addressName,
      @NonNull AppCompatEditText addressNameInput, @NonNull AppCompatTextView addressPhone,
      @NonNull AppCompatEditText addressPhoneInput, @NonNull RelativeLayout addressTitle,
      @NonNull AppCompatTextView addressTitleHint, @NonNull RelativeLayout addressTitleHintArea,
      @NonNull LinearLayout editArea, @NonNull Guideline guideLine,
      @NonNull AppCompatTextView tvwBack, @NonNull AppCompatTextView tvwTitle) {
    this.rootView = rootView;
    this.addressArea = addressArea;
    this.addressAreaIndicator = addressAreaIndicator;
    this.addressAreaInput = addressAreaInput;
    this.addressBarrier = addressBarrier;
    this.addressDetail = addressDetail;
    this.addressDetailInput = addressDetailInput;
    this.addressEdit = addressEdit;
    this.addressEditArea = addressEditArea;
    this.addressInvalidInfo = addressInvalidInfo;
    this.addressName = addressName;
    this.addressNameInput = addressNameInput;
    this.addressPhone = addressPhone;
    this.addressPhoneInput = addressPhoneInput;
    this.addressTitle = addressTitle;
    this.addressTitleHint = addressTitleHint;
    this.addressTitleHintArea = addressTitleHintArea;
    this.editArea = editArea;
    this.guideLine = guideLine;
    this.tvwBack = tvwBack;
    this.tvwTitle = tvwTitle;
  }

  /**
   * Returns the root that was given to bind, narrowed to ConstraintLayout from the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditExpressAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller is responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditExpressAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching layout params, but attachment is
    // left false and done by hand below. This way the inflated layout root is returned, not the
    // parent, and bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_edit_express_address, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditExpressAddressBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails and the block is left, id still
    // holds the id of the view that was missing.
    int id;
    // Labeled block used as an early exit: any break skips the constructor call and falls through
    // to the exception below. Only a run in which every lookup succeeds reaches the return.
    missingId: {
      id = R.id.address_area;
      // findChildViewById searches below rootView and returns null when the id is not found.
      // Lookups run in field order, so if several views are absent only the first one is reported.
      AppCompatTextView addressArea = ViewBindings.findChildViewById(rootView, R.id.address_area);
      if (addressArea == null) {
        break missingId;
      }

      id = R.id.address_area_indicator;
      AppCompatTextView addressAreaIndicator = ViewBindings.findChildViewById(rootView, R.id.address_area_indicator);
      if (addressAreaIndicator == null) {
        break missingId;
      }

      id = R.id.address_area_input;
      AppCompatTextView addressAreaInput = ViewBindings.findChildViewById(rootView, R.id.address_area_input);
      if (addressAreaInput == null) {
        break missingId;
      }

      id = R.id.address_barrier;
      Barrier addressBarrier = ViewBindings.findChildViewById(rootView, R.id.address_barrier);
      if (addressBarrier == null) {
        break missingId;
      }

      id = R.id.address_detail;
      AppCompatTextView addressDetail = ViewBindings.findChildViewById(rootView, R.id.address_detail);
      if (addressDetail == null) {
        break missingId;
      }

      id = R.id.address_detail_input;
      AppCompatEditText addressDetailInput = ViewBindings.findChildViewById(rootView, R.id.address_detail_input);
      if (addressDetailInput == null) {
        break missingId;
      }

      id = R.id.address_edit;
      AppCompatTextView addressEdit = ViewBindings.findChildViewById(rootView, R.id.address_edit);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.address_edit_area;
      ConstraintLayout addressEditArea = ViewBindings.findChildViewById(rootView, R.id.address_edit_area);
      if (addressEditArea == null) {
        break missingId;
      }

      id = R.id.address_invalid_info;
      AppCompatTextView addressInvalidInfo = ViewBindings.findChildViewById(rootView, R.id.address_invalid_info);
      if (addressInvalidInfo == null) {
        break missingId;
      }

      id = R.id.address_name;
      AppCompatTextView addressName = ViewBindings.findChildViewById(rootView, R.id.address_name);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_name_input;
      AppCompatEditText addressNameInput = ViewBindings.findChildViewById(rootView, R.id.address_name_input);
      if (addressNameInput == null) {
        break missingId;
      }

      id = R.id.address_phone;
      AppCompatTextView addressPhone = ViewBindings.findChildViewById(rootView, R.id.address_phone);
      if (addressPhone == null) {
        break missingId;
      }

      id = R.id.address_phone_input;
      AppCompatEditText addressPhoneInput = ViewBindings.findChildViewById(rootView, R.id.address_phone_input);
      if (addressPhoneInput == null) {
        break missingId;
      }

      id = R.id.address_title;
      RelativeLayout addressTitle = ViewBindings.findChildViewById(rootView, R.id.address_title);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.address_title_hint;
      AppCompatTextView addressTitleHint = ViewBindings.findChildViewById(rootView, R.id.address_title_hint);
      if (addressTitleHint == null) {
        break missingId;
      }

      id = R.id.address_title_hint_area;
      RelativeLayout addressTitleHintArea = ViewBindings.findChildViewById(rootView, R.id.address_title_hint_area);
      if (addressTitleHintArea == null) {
        break missingId;
      }

      id = R.id.edit_area;
      LinearLayout editArea = ViewBindings.findChildViewById(rootView, R.id.edit_area);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      // These two ids come from com.i61.im.R, so the inflated layout must contain views carrying
      // those ids as well as this package's ids.
      id = com.i61.im.R.id.tvw_back;
      AppCompatTextView tvwBack = ViewBindings.findChildViewById(rootView, com.i61.im.R.id.tvw_back);
      if (tvwBack == null) {
        break missingId;
      }

      id = com.i61.im.R.id.tvw_title;
      AppCompatTextView tvwTitle = ViewBindings.findChildViewById(rootView, com.i61.im.R.id.tvw_title);
      if (tvwTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityEditExpressAddressBinding((ConstraintLayout) rootView, addressArea,
          addressAreaIndicator, addressAreaInput, addressBarrier, addressDetail, addressDetailInput,
          addressEdit, addressEditArea, addressInvalidInfo, addressName, addressNameInput,
          addressPhone, addressPhoneInput, addressTitle, addressTitleHint, addressTitleHintArea,
          editArea, guideLine, tvwBack, tvwTitle);
    }
    // Example: if every view up to address_edit is found but address_edit_area is absent, id still
    // holds R.id.address_edit_area. getResourceName turns it into its full resource name, and the
    // message is "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
