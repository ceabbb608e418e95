/*
 * Inflates the item_express_content layout, or wraps an existing one, and keeps references to its
 * five text views under a ConstraintLayout root. Both inflate overloads end in bind, which
 * resolves the views by ID in declaration order. When all five are present it passes them to the
 * private constructor; the first absent one aborts with its resource name in the exception.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemExpressContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expressCompany;

  @NonNull
  public final TextView expressCompanyName;

  @NonNull
  public final TextView expressContent;

  @NonNull
  public final TextView expressContentCopy;

  @NonNull
  public final TextView expressContentNumber;

  /**
   * Private, so every instance comes from bind with all five references already checked non-null.
   */
  private ItemExpressContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expressCompany, @NonNull TextView expressCompanyName,
      @NonNull TextView expressContent, @NonNull TextView expressContentCopy,
      @NonNull TextView expressContentNumber) {
    this.rootView = rootView;
    this.expressCompany = expressCompany;
    this.expressCompanyName = expressCompanyName;
    this.expressContent = expressContent;
    this.expressContentCopy = expressContentCopy;
    this.expressContentNumber = expressContentNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpressContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent. Attaching is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_express_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpressContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being tried, so a break reports exactly that view. For example, with
    // express_company and express_company_name present but express_content absent, the exception
    // names express_content and the copy and number lookups never run.
    missingId: {
      id = R.id.express_company;
      TextView expressCompany = ViewBindings.findChildViewById(rootView, id);
      if (expressCompany == null) {
        break missingId;
      }

      id = R.id.express_company_name;
      TextView expressCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (expressCompanyName == null) {
        break missingId;
      }

      id = R.id.express_content;
      TextView expressContent = ViewBindings.findChildViewById(rootView, id);
      if (expressContent == null) {
        break missingId;
      }

      id = R.id.express_content_copy;
      TextView expressContentCopy = ViewBindings.findChildViewById(rootView, id);
      if (expressContentCopy == null) {
        break missingId;
      }

      id = R.id.express_content_number;
      TextView expressContentNumber = ViewBindings.findChildViewById(rootView, id);
      if (expressContentNumber == null) {
        break missingId;
      }

      return new ItemExpressContentBinding((ConstraintLayout) rootView, expressCompany,
          expressCompanyName, expressContent, expressContentCopy, expressContentNumber);
    }
    // getResourceName gives the package:type/name form of the ID, so the NullPointerException
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
