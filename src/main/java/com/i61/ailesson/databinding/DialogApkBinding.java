/*
 * Binds the dialog_apk layout: a LinearLayout root holding a NumberProgressBar from the daimajia
 * library and a cancel text view. Both inflate overloads end in bind, which checks
 * number_progress_bar first and then tvw_cancel. The resulting object holds only final references,
 * and getRoot returns the same root view it was built from.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.i61.ailesson.R;

public final class DialogApkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberProgressBar numberProgressBar;

  @NonNull
  public final TextView tvwCancel;

  private DialogApkBinding(@NonNull LinearLayout rootView,
      @NonNull NumberProgressBar numberProgressBar, @NonNull TextView tvwCancel) {
    this.rootView = rootView;
    this.numberProgressBar = numberProgressBar;
    this.tvwCancel = tvwCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place getRoot() in a dialog
   * or container.
   */
  @NonNull
  public static DialogApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.number_progress_bar;
      NumberProgressBar numberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (numberProgressBar == null) {
        break missingId;
      }

      id = R.id.tvw_cancel;
      TextView tvwCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvwCancel == null) {
        break missingId;
      }

      return new DialogApkBinding((LinearLayout) rootView, numberProgressBar, tvwCancel);
    }
    // Reached only by a break, with id still holding the ID of the view whose lookup returned
    // null; that ID's resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
