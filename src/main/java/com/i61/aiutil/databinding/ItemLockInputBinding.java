/*
 * Binds the item_lock_input layout, a ConstraintLayout with a close image, a NumberLayout, a title
 * text and a verify-number text, to a typed holder. Both inflate overloads end in bind. bind
 * resolves the four children by id in declaration order and builds the holder only if every one is
 * found. The first missing id is reported by resource name in a NullPointerException.
 */
package com.i61.aiutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.aiutil.R;
import com.i61.aiutil.view.NumberLayout;

public final class ItemLockInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as the app's own NumberLayout view, so the view with this id in the layout must be of
   * that class.
   */
  @NonNull
  public final NumberLayout numberlayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerifyNumber;

  private ItemLockInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull NumberLayout numberlayout, @NonNull TextView tvTitle,
      @NonNull TextView tvVerifyNumber) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.numberlayout = numberlayout;
    this.tvTitle = tvTitle;
    this.tvVerifyNumber = tvVerifyNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLockInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLockInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lock_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLockInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.numberlayout;
      // findChildViewById is generic, so the result is cast to NumberLayout on assignment. A view
      // of another class under this id throws ClassCastException rather than taking the missing-id
      // path.
      NumberLayout numberlayout = ViewBindings.findChildViewById(rootView, id);
      if (numberlayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verify_number;
      TextView tvVerifyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyNumber == null) {
        break missingId;
      }

      return new ItemLockInputBinding((ConstraintLayout) rootView, ivClose, numberlayout, tvTitle,
          tvVerifyNumber);
    }
    // id still holds the lookup that failed, for example R.id.tv_title when the close image and
    // NumberLayout were found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
