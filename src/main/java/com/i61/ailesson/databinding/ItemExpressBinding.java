/*
 * Inflates the item_express layout, or wraps an existing one, and holds references to its four
 * named children, dashLine, expressContext, expressImg and expressTime, under a ConstraintLayout
 * root. Both inflate overloads delegate to bind. bind looks each child up by ID in that order and
 * builds the instance only if all are found; otherwise it throws naming the first missing ID.
 */
package com.i61.ailesson.databinding;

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

import com.i61.ailesson.R;

public final class ItemExpressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying dash_line satisfies the lookup.
   */
  @NonNull
  public final View dashLine;

  @NonNull
  public final TextView expressContext;

  @NonNull
  public final ImageView expressImg;

  @NonNull
  public final TextView expressTime;

  private ItemExpressBinding(@NonNull ConstraintLayout rootView, @NonNull View dashLine,
      @NonNull TextView expressContext, @NonNull ImageView expressImg,
      @NonNull TextView expressTime) {
    this.rootView = rootView;
    this.dashLine = dashLine;
    this.expressContext = expressContext;
    this.expressImg = expressImg;
    this.expressTime = expressTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root instead of parent, which bind
    // needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpressBinding bind(@NonNull View rootView) {
    int id;
    // If express_img is missing, id is left at express_img, the block is exited before
    // express_time is tried, and the message names express_img.
    missingId: {
      id = R.id.dash_line;
      View dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.express_context;
      TextView expressContext = ViewBindings.findChildViewById(rootView, id);
      if (expressContext == null) {
        break missingId;
      }

      id = R.id.express_img;
      ImageView expressImg = ViewBindings.findChildViewById(rootView, id);
      if (expressImg == null) {
        break missingId;
      }

      id = R.id.express_time;
      TextView expressTime = ViewBindings.findChildViewById(rootView, id);
      if (expressTime == null) {
        break missingId;
      }

      return new ItemExpressBinding((ConstraintLayout) rootView, dashLine, expressContext,
          expressImg, expressTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
