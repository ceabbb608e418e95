/*
 * Binds view_screen_credit_dialog: a RelativeLayout root holding two RelativeLayouts, an ImageView
 * and a TextView. Both inflate overloads route into bind. bind looks up the four children in a
 * fixed order, throws naming the first absent id, and otherwise builds a binding whose fields are
 * final.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class ViewScreenCreditDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by an id lookup under the root rather than by casting the root, so it is distinct from
   * the private rootView field.
   */
  @NonNull
  public final RelativeLayout screenCreditDialog;

  @NonNull
  public final RelativeLayout screenCreditDialogCloseRl;

  @NonNull
  public final ImageView screenGiftCreditImage;

  @NonNull
  public final TextView screenGiftCreditText;

  private ViewScreenCreditDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout screenCreditDialog,
      @NonNull RelativeLayout screenCreditDialogCloseRl, @NonNull ImageView screenGiftCreditImage,
      @NonNull TextView screenGiftCreditText) {
    this.rootView = rootView;
    this.screenCreditDialog = screenCreditDialog;
    this.screenCreditDialogCloseRl = screenCreditDialogCloseRl;
    this.screenGiftCreditImage = screenGiftCreditImage;
    this.screenGiftCreditText = screenGiftCreditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScreenCreditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so parent-based layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScreenCreditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false in the inflater call. The view is added to parent only in the
    // branch below, which throws if parent is null.
    View root = inflater.inflate(R.layout.view_screen_credit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScreenCreditDialogBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order is screen_credit_dialog, then the close layout, then the image, then the
      // text. The first null in that order is the one reported.
      id = R.id.screen_credit_dialog;
      RelativeLayout screenCreditDialog = ViewBindings.findChildViewById(rootView, id);
      if (screenCreditDialog == null) {
        break missingId;
      }

      id = R.id.screen_credit_dialog_close_rl;
      RelativeLayout screenCreditDialogCloseRl = ViewBindings.findChildViewById(rootView, id);
      if (screenCreditDialogCloseRl == null) {
        break missingId;
      }

      id = R.id.screen_gift_credit_image;
      ImageView screenGiftCreditImage = ViewBindings.findChildViewById(rootView, id);
      if (screenGiftCreditImage == null) {
        break missingId;
      }

      id = R.id.screen_gift_credit_text;
      TextView screenGiftCreditText = ViewBindings.findChildViewById(rootView, id);
      if (screenGiftCreditText == null) {
        break missingId;
      }

      // All four lookups succeeded. The remaining failure is a ClassCastException if the root is
      // not a RelativeLayout.
      return new ViewScreenCreditDialogBinding((RelativeLayout) rootView, screenCreditDialog,
          screenCreditDialogCloseRl, screenGiftCreditImage, screenGiftCreditText);
    }
    // For example, with the first two children present and screen_gift_credit_image absent, id is
    // R.id.screen_gift_credit_image when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
