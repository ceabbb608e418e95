/*
 * Binds the dialog_open_notification_portrait layout to a holder for its background view, close
 * image and header image under a ConstraintLayout root. Both inflate overloads end in bind. bind
 * resolves the three children by id in a fixed order, then either builds the holder or throws
 * naming the first id it could not find.
 */
package com.i61.aiutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.aiutil.R;

public final class DialogOpenNotificationPortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  private DialogOpenNotificationPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bg, @NonNull ImageView ivClose, @NonNull ImageView ivHeader) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenNotificationPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenNotificationPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps the parent's layout params on the
    // root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_open_notification_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenNotificationPortraitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bg, iv_close, iv_header; if both bg and iv_header are absent, id is still
    // R.id.bg when the block exits, so only bg is reported.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogOpenNotificationPortraitBinding((ConstraintLayout) rootView, bg, ivClose,
          ivHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
