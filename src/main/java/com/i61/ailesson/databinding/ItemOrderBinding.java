/*
 * Binds the item_order layout, a ConstraintLayout root with a course-name text, an indicator image
 * and an indicator text. inflate delegates to bind, which looks up the three children by id in
 * that order and throws, naming the first absent id, if any is missing.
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

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderCourseName;

  @NonNull
  public final ImageView orderIndicatorImg;

  @NonNull
  public final TextView orderIndicatorText;

  private ItemOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView orderCourseName,
      @NonNull ImageView orderIndicatorImg, @NonNull TextView orderIndicatorText) {
    this.rootView = rootView;
    this.orderCourseName = orderCourseName;
    this.orderIndicatorImg = orderIndicatorImg;
    this.orderIndicatorText = orderIndicatorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view stays detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent;
    // addView below is the only step that attaches it.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the error path after this block always knows which
    // view was not found.
    missingId: {
      id = R.id.order_course_name;
      TextView orderCourseName = ViewBindings.findChildViewById(rootView, id);
      if (orderCourseName == null) {
        break missingId;
      }

      id = R.id.order_indicator_img;
      ImageView orderIndicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (orderIndicatorImg == null) {
        break missingId;
      }

      id = R.id.order_indicator_text;
      TextView orderIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (orderIndicatorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemOrderBinding((ConstraintLayout) rootView, orderCourseName, orderIndicatorImg,
          orderIndicatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
