/*
 * Binds the text-view item layout, a FrameLayout root holding the TextView tv_center. bind locates
 * that TextView by id before building the binding.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class ItemTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCenter;

  private ItemTextViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCenter) {
    this.rootView = rootView;
    this.tvCenter = tvCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params to the root without
    // attaching it. The call then returns the root itself for bind.
    View root = inflater.inflate(R.layout.item_text_view, parent, false);
    if (attachToParent) {
      // Explicit attach; parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      // A missing tv_center ends the block early. bind then throws NullPointerException naming
      // that id instead of returning a binding with a null field.
      if (tvCenter == null) {
        break missingId;
      }

      return new ItemTextViewBinding((FrameLayout) rootView, tvCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
