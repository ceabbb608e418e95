/*
 * Exposes the required children of the activity_address_edit layout as final fields, including
 * EditText inputs, ClickStateTextView widgets, ConstraintLayout helpers and a nested
 * ViewCommonTitleBinding for address_title. The inflate overloads build the tree and pass it to
 * bind. bind looks each child up in a fixed order, stops at the first one that is absent and
 * reports it by resource name, and otherwise passes every result to the private constructor.
 * getRoot returns the ConstraintLayout root.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.databinding.ViewCommonTitleBinding;
import com.i61.base.widget.ClickStateTextView;

public final class ActivityAddressEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressArea;

  @NonNull
  public final TextView addressAreaIndicator;

  @NonNull
  public final TextView addressAreaInput;

  /**
   * Barrier and Guideline fields are ConstraintLayout helper views, and bind requires them like
   * any other child, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier addressBarrier;

  @NonNull
  public final TextView addressDelete;

  @NonNull
  public final TextView addressDetail;

  @NonNull
  public final EditText addressDetailInput;

  /**
   * addressEdit and saveButton are typed as ClickStateTextView, not plain TextView, so a plain
   * TextView under either id fails the typed assignment in bind.
   */
  @NonNull
  public final ClickStateTextView addressEdit;

  @NonNull
  public final ConstraintLayout addressEditArea;

  @NonNull
  public final TextView addressExpressTitle;

  @NonNull
  public final TextView addressInvalidInfo;

  @NonNull
  public final TextView addressManager;

  /**
   * Nested ConstraintLayouts such as addressEditArea and addressManagerLay are exposed as
   * containers, so callers can change a whole group, for example its visibility, through one
   * field.
   */
  @NonNull
  public final ConstraintLayout addressManagerLay;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final EditText addressNameInput;

  @NonNull
  public final TextView addressPhone;

  @NonNull
  public final EditText addressPhoneInput;

  /**
   * A nested binding over the address_title child, so its own fields are reached through this
   * object rather than as direct fields here.
   */
  @NonNull
  public final ViewCommonTitleBinding addressTitle;

  @NonNull
  public final TextView addressTitleHint;

  @NonNull
  public final RelativeLayout addressTitleHintArea;

  @NonNull
  public final LinearLayout editArea;

  @NonNull
  public final TextView expressAddressDetail;

  @NonNull
  public final TextView expressAddressName;

  @NonNull
  public final TextView expressAddressPhone;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout payAddressTitleHint;

  @NonNull
  public final ClickStateTextView saveButton;

  /**
   * Parameters are positional and many share a type, so swapping two TextView arguments at the
   * call in bind would compile and silently mix up fields. The order here, the field assignments
   * and that call must stay aligned.
   */
  private ActivityAddressEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressArea, @NonNull TextView addressAreaIndicator,
      @NonNull TextView addressAreaInput, @NonNull Barrier addressBarrier,
      @NonNull TextView addressDelete, @NonNull TextView addressDetail,
      @NonNull EditText addressDetailInput, @NonNull ClickStateTextView addressEdit,
      @NonNull ConstraintLayout addressEditArea, @NonNull TextView addressExpressTitle,
      @NonNull TextView addressInvalidInfo, @NonNull TextView addressManager,
      @NonNull ConstraintLayout addressManagerLay, @NonNull TextView addressName,
      @NonNull EditText addressNameInput, @NonNull TextView addressPhone,
      @NonNull EditText addressPhoneInput, @NonNull ViewCommonTitleBinding addressTitle,
      @NonNull TextView addressTitleHint, @NonNull RelativeLayout addressTitleHintArea,
      @NonNull LinearLayout editArea, @NonNull TextView expressAddressDetail,
      @NonNull TextView expressAddressName, @NonNull TextView expressAddressPhone,
      @NonNull Guideline guideLine, @NonNull LinearLayout payAddressTitleHint,
      @NonNull ClickStateTextView saveButton) {
    // Assignments only: the constructor checks nothing and relies on bind to have rejected missing
    // views.
    this.rootView = rootView;
    this.addressArea = addressArea;
    this.addressAreaIndicator = addressAreaIndicator;
    this.addressAreaInput = addressAreaInput;
    this.addressBarrier = addressBarrier;
    this.addressDelete = addressDelete;
    this.addressDetail = addressDetail;
    this.addressDetailInput = addressDetailInput;
    this.addressEdit = addressEdit;
    this.addressEditArea = addressEditArea;
    this.addressExpressTitle = addressExpressTitle;
    this.addressInvalidInfo = addressInvalidInfo;
    this.addressManager = addressManager;
    this.addressManagerLay = addressManagerLay;
    this.addressName = addressName;
    this.addressNameInput = addressNameInput;
    this.addressPhone = addressPhone;
    this.addressPhoneInput = addressPhoneInput;
    this.addressTitle = addressTitle;
    this.addressTitleHint = addressTitleHint;
    this.addressTitleHintArea = addressTitleHintArea;
    this.editArea = editArea;
    this.expressAddressDetail = expressAddressDetail;
    this.expressAddressName = expressAddressName;
    this.expressAddressPhone = expressAddressPhone;
    this.guideLine = guideLine;
    this.payAddressTitleHint = payAddressTitleHint;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from the XML are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that bind expects.
    // Attachment happens afterwards by hand, and passing true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_address_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressEditBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its id.
    int id;
    // The block ends only by returning the binding or by a break. Every break leaves id set to the
    // view that was not found, for example R.id.address_phone if that view is absent, and every
    // later lookup is skipped.
    missingId: {
      id = R.id.address_area;
      // findChildViewById searches the views beneath rootView. Its generic result is cast to the
      // declared local type, so a view with this id but another class throws ClassCastException
      // instead of breaking out.
      TextView addressArea = ViewBindings.findChildViewById(rootView, id);
      if (addressArea == null) {
        break missingId;
      }

      id = R.id.address_area_indicator;
      TextView addressAreaIndicator = ViewBindings.findChildViewById(rootView, id);
      if (addressAreaIndicator == null) {
        break missingId;
      }

      id = R.id.address_area_input;
      TextView addressAreaInput = ViewBindings.findChildViewById(rootView, id);
      if (addressAreaInput == null) {
        break missingId;
      }

      id = R.id.address_barrier;
      Barrier addressBarrier = ViewBindings.findChildViewById(rootView, id);
      if (addressBarrier == null) {
        break missingId;
      }

      id = R.id.address_delete;
      TextView addressDelete = ViewBindings.findChildViewById(rootView, id);
      if (addressDelete == null) {
        break missingId;
      }

      id = R.id.address_detail;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
        break missingId;
      }

      id = R.id.address_detail_input;
      EditText addressDetailInput = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailInput == null) {
        break missingId;
      }

      id = R.id.address_edit;
      ClickStateTextView addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.address_edit_area;
      ConstraintLayout addressEditArea = ViewBindings.findChildViewById(rootView, id);
      if (addressEditArea == null) {
        break missingId;
      }

      id = R.id.address_express_title;
      TextView addressExpressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressExpressTitle == null) {
        break missingId;
      }

      id = R.id.address_invalid_info;
      TextView addressInvalidInfo = ViewBindings.findChildViewById(rootView, id);
      if (addressInvalidInfo == null) {
        break missingId;
      }

      id = R.id.address_manager;
      TextView addressManager = ViewBindings.findChildViewById(rootView, id);
      if (addressManager == null) {
        break missingId;
      }

      id = R.id.address_manager_lay;
      ConstraintLayout addressManagerLay = ViewBindings.findChildViewById(rootView, id);
      if (addressManagerLay == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_name_input;
      EditText addressNameInput = ViewBindings.findChildViewById(rootView, id);
      if (addressNameInput == null) {
        break missingId;
      }

      id = R.id.address_phone;
      TextView addressPhone = ViewBindings.findChildViewById(rootView, id);
      if (addressPhone == null) {
        break missingId;
      }

      id = R.id.address_phone_input;
      EditText addressPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (addressPhoneInput == null) {
        break missingId;
      }

      // address_title is fetched as a plain View and only then wrapped, so
      // ViewCommonTitleBinding.bind is never given null. That call runs before the remaining
      // lookups, so any exception it raises comes ahead of a missing later view.
      id = R.id.address_title;
      View addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_addressTitle = ViewCommonTitleBinding.bind(addressTitle);

      id = R.id.address_title_hint;
      TextView addressTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleHint == null) {
        break missingId;
      }

      id = R.id.address_title_hint_area;
      RelativeLayout addressTitleHintArea = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleHintArea == null) {
        break missingId;
      }

      id = R.id.edit_area;
      LinearLayout editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.express_address_detail;
      TextView expressAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (expressAddressDetail == null) {
        break missingId;
      }

      id = R.id.express_address_name;
      TextView expressAddressName = ViewBindings.findChildViewById(rootView, id);
      if (expressAddressName == null) {
        break missingId;
      }

      id = R.id.express_address_phone;
      TextView expressAddressPhone = ViewBindings.findChildViewById(rootView, id);
      if (expressAddressPhone == null) {
        break missingId;
      }

      // Like the Barrier, the Guideline must be present under guide_line or bind fails.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.pay_address_title_hint;
      LinearLayout payAddressTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (payAddressTitleHint == null) {
        break missingId;
      }

      // save_button is the last lookup, so its absence is reported only when every earlier view
      // was found.
      id = R.id.save_button;
      ClickStateTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout, and the arguments
      // follow the constructor's parameter order exactly.
      return new ActivityAddressEditBinding((ConstraintLayout) rootView, addressArea,
          addressAreaIndicator, addressAreaInput, addressBarrier, addressDelete, addressDetail,
          addressDetailInput, addressEdit, addressEditArea, addressExpressTitle, addressInvalidInfo,
          addressManager, addressManagerLay, addressName, addressNameInput, addressPhone,
          addressPhoneInput, binding_addressTitle, addressTitleHint, addressTitleHintArea,
          editArea, expressAddressDetail, expressAddressName, expressAddressPhone, guideLine,
          payAddressTitleHint, saveButton);
    }
    // Resolves the remembered id to its full package:type/entry name, and the NullPointerException
    // carries that name so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
