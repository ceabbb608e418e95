/*
 * Binds the pay-exit confirmation dialog, whose root is a ConstraintLayout, to no and yes buttons,
 * a top icon and an AppCompat title view. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up four children in field order and throws on the first one missing.
 * layoutContainer is the root itself, so it needs no lookup.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class DialogPayExitConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonNo;

  @NonNull
  public final TextView buttonYes;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogPayExitConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonNo, @NonNull TextView buttonYes,
      @NonNull ConstraintLayout layoutContainer, @NonNull ImageView topIcon,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.layoutContainer = layoutContainer;
    this.topIcon = topIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayExitConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayExitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned instead of the parent. The addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pay_exit_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayExitConfirmBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // Checks run in field order, so if button_no and top_icon are both absent, only button_no is
      // named in the exception.
      id = R.id.button_no;
      TextView buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_yes;
      TextView buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      // This reference is the root itself, taken between lookups, so it cannot trigger a
      // missing-view error. The cast still requires the root to be a ConstraintLayout; a different
      // type throws ClassCastException before top_icon is checked.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = com.i61.im.R.id.tv_title;
      // The title id comes from com.i61.im.R, unlike the other ids here. The found view must be an
      // AppCompatTextView, because the generic return is assigned to that type.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and layoutContainer receive the same object, so getRoot() and layoutContainer are
      // interchangeable.
      return new DialogPayExitConfirmBinding((ConstraintLayout) rootView, buttonNo, buttonYes,
          layoutContainer, topIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
