/*
 * Binds the item_order_express layout, a ConstraintLayout root with thirteen required children:
 * address name, phone and detail texts, express detail text, hint and indicator, the expressLink
 * LinearLayout, a View named line, and the address-manager, course, express and focus name texts
 * plus an express image. The inflate overloads end in bind, which looks up all thirteen by id and
 * either builds the instance or throws for the first one missing.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemOrderExpressBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the thirteen child views are public final fields and are non-null in
   * any instance bind returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressDetail;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView addressPhone;

  @NonNull
  public final TextView expressDetail;

  @NonNull
  public final TextView expressDetailHint;

  @NonNull
  public final ImageView expressDetailIndicator;

  @NonNull
  public final LinearLayout expressLink;

  /**
   * Typed only as View, so any view class under this id is accepted and no narrower type is
   * required.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView orderAddressManager;

  @NonNull
  public final TextView orderCourseName;

  @NonNull
  public final ImageView orderExpressImg;

  @NonNull
  public final TextView orderExpressName;

  @NonNull
  public final TextView orderFocusName;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ItemOrderExpressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressDetail, @NonNull TextView addressName, @NonNull TextView addressPhone,
      @NonNull TextView expressDetail, @NonNull TextView expressDetailHint,
      @NonNull ImageView expressDetailIndicator, @NonNull LinearLayout expressLink,
      @NonNull View line, @NonNull TextView orderAddressManager, @NonNull TextView orderCourseName,
      @NonNull ImageView orderExpressImg, @NonNull TextView orderExpressName,
      @NonNull TextView orderFocusName) {
    this.rootView = rootView;
    this.addressDetail = addressDetail;
    this.addressName = addressName;
    this.addressPhone = addressPhone;
    this.expressDetail = expressDetail;
    this.expressDetailHint = expressDetailHint;
    this.expressDetailIndicator = expressDetailIndicator;
    this.expressLink = expressLink;
    this.line = line;
    this.orderAddressManager = orderAddressManager;
    this.orderCourseName = orderCourseName;
    this.orderExpressImg = orderExpressImg;
    this.orderExpressName = orderExpressName;
    this.orderFocusName = orderFocusName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderExpressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_order_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderExpressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, with id updated first each time. On the first null, the break
    // skips the constructor and the code after the block reports that id; a layout lacking both
    // express_link and line reports express_link.
    missingId: {
      id = R.id.address_detail;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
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

      id = R.id.express_detail;
      TextView expressDetail = ViewBindings.findChildViewById(rootView, id);
      if (expressDetail == null) {
        break missingId;
      }

      id = R.id.express_detail_hint;
      TextView expressDetailHint = ViewBindings.findChildViewById(rootView, id);
      if (expressDetailHint == null) {
        break missingId;
      }

      id = R.id.express_detail_indicator;
      ImageView expressDetailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expressDetailIndicator == null) {
        break missingId;
      }

      id = R.id.express_link;
      LinearLayout expressLink = ViewBindings.findChildViewById(rootView, id);
      if (expressLink == null) {
        break missingId;
      }

      id = R.id.line;
      // The generic lookup result is cast to the variable's type on assignment, so a wrong view
      // class under a TextView or ImageView id throws ClassCastException rather than returning
      // null. For line, typed View, any class passes.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.order_address_manager;
      TextView orderAddressManager = ViewBindings.findChildViewById(rootView, id);
      if (orderAddressManager == null) {
        break missingId;
      }

      id = R.id.order_course_name;
      TextView orderCourseName = ViewBindings.findChildViewById(rootView, id);
      if (orderCourseName == null) {
        break missingId;
      }

      id = R.id.order_express_img;
      ImageView orderExpressImg = ViewBindings.findChildViewById(rootView, id);
      if (orderExpressImg == null) {
        break missingId;
      }

      id = R.id.order_express_name;
      TextView orderExpressName = ViewBindings.findChildViewById(rootView, id);
      if (orderExpressName == null) {
        break missingId;
      }

      id = R.id.order_focus_name;
      TextView orderFocusName = ViewBindings.findChildViewById(rootView, id);
      if (orderFocusName == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemOrderExpressBinding((ConstraintLayout) rootView, addressDetail, addressName,
          addressPhone, expressDetail, expressDetailHint, expressDetailIndicator, expressLink, line,
          orderAddressManager, orderCourseName, orderExpressImg, orderExpressName, orderFocusName);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
