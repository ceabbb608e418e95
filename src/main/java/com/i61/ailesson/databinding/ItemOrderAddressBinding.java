/*
 * Binds the item_order_address layout, a ConstraintLayout root holding an add-address
 * LinearLayout, an address ConstraintLayout and five text views, to final public fields. Both
 * inflate overloads end in bind, which looks each child up by id in a fixed order. It either
 * returns a fully filled instance or throws, naming the first id it could not find.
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

import com.i61.ailesson.R;

public final class ItemOrderAddressBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is kept private, while the child views are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addAddressLay;

  @NonNull
  public final TextView addressDetail;

  @NonNull
  public final ConstraintLayout addressManagerLay;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView addressPhone;

  @NonNull
  public final TextView orderAddressManager;

  @NonNull
  public final TextView orderExpressTitle;

  private ItemOrderAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addAddressLay, @NonNull TextView addressDetail,
      @NonNull ConstraintLayout addressManagerLay, @NonNull TextView addressName,
      @NonNull TextView addressPhone, @NonNull TextView orderAddressManager,
      @NonNull TextView orderExpressTitle) {
    this.rootView = rootView;
    this.addAddressLay = addAddressLay;
    this.addressDetail = addressDetail;
    this.addressManagerLay = addressManagerLay;
    this.addressName = addressName;
    this.addressPhone = addressPhone;
    this.orderAddressManager = orderAddressManager;
    this.orderExpressTitle = orderExpressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; when attachToParent is true the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_order_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderAddressBinding bind(@NonNull View rootView) {
    int id;
    // Every break below skips the return and goes to the error path with id still set to the view
    // that failed. For example, if address_manager_lay is absent, the message names that resource
    // even when later ids are missing too.
    missingId: {
      id = R.id.add_address_lay;
      LinearLayout addAddressLay = ViewBindings.findChildViewById(rootView, id);
      if (addAddressLay == null) {
        break missingId;
      }

      id = R.id.address_detail;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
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

      id = R.id.address_phone;
      TextView addressPhone = ViewBindings.findChildViewById(rootView, id);
      if (addressPhone == null) {
        break missingId;
      }

      id = R.id.order_address_manager;
      TextView orderAddressManager = ViewBindings.findChildViewById(rootView, id);
      if (orderAddressManager == null) {
        break missingId;
      }

      id = R.id.order_express_title;
      TextView orderExpressTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderExpressTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException.
      return new ItemOrderAddressBinding((ConstraintLayout) rootView, addAddressLay, addressDetail,
          addressManagerLay, addressName, addressPhone, orderAddressManager, orderExpressTitle);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message, and
    // the failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
