/*
 * Wraps the address picker item layout as a ViewBinding, holding a typed reference to each of its
 * named views. Callers either inflate the layout through one of the inflate overloads, which both
 * end in bind, or pass an already inflated root straight to bind. bind fills every field once, so
 * after construction each field points to a live view in the same tree and the row can be driven
 * without further lookups.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemAddressPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressDetail;

  @NonNull
  public final ImageView addressEdit;

  /**
   * Same object as the root returned by getRoot, exposed under the layout's own id for the outer
   * container.
   */
  @NonNull
  public final ConstraintLayout addressItem;

  @NonNull
  public final View addressLine;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView addressPhone;

  @NonNull
  public final ImageView addressSelect;

  @NonNull
  public final RelativeLayout firstLine;

  private ItemAddressPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressDetail, @NonNull ImageView addressEdit,
      @NonNull ConstraintLayout addressItem, @NonNull View addressLine,
      @NonNull TextView addressName, @NonNull TextView addressPhone,
      @NonNull ImageView addressSelect, @NonNull RelativeLayout firstLine) {
    this.rootView = rootView;
    this.addressDetail = addressDetail;
    this.addressEdit = addressEdit;
    this.addressItem = addressItem;
    this.addressLine = addressLine;
    this.addressName = addressName;
    this.addressPhone = addressPhone;
    this.addressSelect = addressSelect;
    this.firstLine = firstLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params from that parent, but never lets the
   * inflater attach it; attaching is done by hand below. When attachToParent is true, parent must
   * not be null, since addView is called on it.
   */
  @NonNull
  public static ItemAddressPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order and fails on the first one absent, so a
   * layout that drops or renames any of them makes binding throw rather than leave a null field.
   */
  @NonNull
  public static ItemAddressPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.address_detail;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
        break missingId;
      }

      id = R.id.address_edit;
      ImageView addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      // The root itself is the address_item container, so it is cast rather than searched, because
      // findChildViewById looks only below the root. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout addressItem = (ConstraintLayout) rootView;

      id = R.id.address_line;
      View addressLine = ViewBindings.findChildViewById(rootView, id);
      if (addressLine == null) {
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

      id = R.id.address_select;
      ImageView addressSelect = ViewBindings.findChildViewById(rootView, id);
      if (addressSelect == null) {
        break missingId;
      }

      id = R.id.first_line;
      RelativeLayout firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      return new ItemAddressPickerBinding((ConstraintLayout) rootView, addressDetail, addressEdit,
          addressItem, addressLine, addressName, addressPhone, addressSelect, firstLine);
    }
    // getResourceName turns the numeric id into a readable name; if address_phone were missing,
    // the message would read "Missing required view with ID: com.i61.ailesson:id/address_phone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
