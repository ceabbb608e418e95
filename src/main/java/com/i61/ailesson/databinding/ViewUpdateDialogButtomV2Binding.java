/*
 * Wraps the update dialog's bottom button bar in typed fields. The inflate methods build the view
 * tree from R.layout.view_update_dialog_buttom_v2 and pass its root to bind. bind looks up the
 * cancel and confirm text views and pairs them with the root. The root is also exposed as
 * rlUpdateButtom, so that field and getRoot() return the same ConstraintLayout.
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

public final class ViewUpdateDialogButtomV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpdateCancel;

  @NonNull
  public final TextView btnUpdateConfirm;

  @NonNull
  public final ConstraintLayout rlUpdateButtom;

  private ViewUpdateDialogButtomV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpdateCancel, @NonNull TextView btnUpdateConfirm,
      @NonNull ConstraintLayout rlUpdateButtom) {
    this.rootView = rootView;
    this.btnUpdateCancel = btnUpdateCancel;
    this.btnUpdateConfirm = btnUpdateConfirm;
    this.rlUpdateButtom = rlUpdateButtom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateDialogButtomV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateDialogButtomV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params suited to that
    // parent. Attaching is done by hand below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_update_dialog_buttom_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateDialogButtomV2Binding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. With both buttons absent, id still holds
      // btn_update_cancel at the break, so only that one is named.
      id = R.id.btn_update_cancel;
      TextView btnUpdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCancel == null) {
        break missingId;
      }

      id = R.id.btn_update_confirm;
      TextView btnUpdateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateConfirm == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root class makes this cast throw
      // ClassCastException.
      ConstraintLayout rlUpdateButtom = (ConstraintLayout) rootView;

      return new ViewUpdateDialogButtomV2Binding((ConstraintLayout) rootView, btnUpdateCancel,
          btnUpdateConfirm, rlUpdateButtom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
