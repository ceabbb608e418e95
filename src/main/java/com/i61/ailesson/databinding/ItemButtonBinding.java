/*
 * Binds a single-button item layout: a RelativeLayout root wrapping one TextView used as the
 * button. inflate loads the layout and delegates to bind, which finds that TextView by id and
 * builds the binding.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child of the root, not the root itself, so bind finds it by lookup rather than by cast.
   */
  @NonNull
  public final TextView itemButton;

  private ItemButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemButton) {
    this.rootView = rootView;
    this.itemButton = itemButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Assigning id inside the call keeps the value needed for the error message, even though
      // there is only one lookup.
      TextView itemButton = ViewBindings.findChildViewById(rootView, id = R.id.item_button);
      if (itemButton == null) {
        break missingId;
      }

      return new ItemButtonBinding((RelativeLayout) rootView, itemButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of item_button, the only id that can fail here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
