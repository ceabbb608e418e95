/*
 * Binds the item_number layout to a typed holder. Its LinearLayout root holds nine child views
 * numbered 1 to 3: three images, three RelativeLayouts and three text views. The root itself
 * doubles as containerNumber, so no lookup is made for it. bind then resolves the images, the
 * RelativeLayouts and the texts in that order, and throws naming the first id it cannot find. The
 * fixed count of three is built into both the fields and the constructor.
 */
package com.i61.aiutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.aiutil.R;

public final class ItemNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, not to a child; see the cast at the top of bind.
   */
  @NonNull
  public final LinearLayout containerNumber;

  @NonNull
  public final ImageView imgPoint1;

  @NonNull
  public final ImageView imgPoint2;

  @NonNull
  public final ImageView imgPoint3;

  @NonNull
  public final RelativeLayout layPoint1;

  @NonNull
  public final RelativeLayout layPoint2;

  @NonNull
  public final RelativeLayout layPoint3;

  @NonNull
  public final TextView tvNumber1;

  @NonNull
  public final TextView tvNumber2;

  @NonNull
  public final TextView tvNumber3;

  private ItemNumberBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerNumber,
      @NonNull ImageView imgPoint1, @NonNull ImageView imgPoint2, @NonNull ImageView imgPoint3,
      @NonNull RelativeLayout layPoint1, @NonNull RelativeLayout layPoint2,
      @NonNull RelativeLayout layPoint3, @NonNull TextView tvNumber1, @NonNull TextView tvNumber2,
      @NonNull TextView tvNumber3) {
    this.rootView = rootView;
    this.containerNumber = containerNumber;
    this.imgPoint1 = imgPoint1;
    this.imgPoint2 = imgPoint2;
    this.imgPoint3 = imgPoint3;
    this.layPoint1 = layPoint1;
    this.layPoint2 = layPoint2;
    this.layPoint3 = layPoint3;
    this.tvNumber1 = tvNumber1;
    this.tvNumber2 = tvNumber2;
    this.tvNumber3 = tvNumber3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast directly instead of being searched for, so a non-LinearLayout root throws
      // ClassCastException before any child lookup runs.
      LinearLayout containerNumber = (LinearLayout) rootView;

      // Images come first, then lay_point1 to lay_point3, then tv_number1 to tv_number3; the first
      // null stops the chain.
      id = R.id.img_point1;
      ImageView imgPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPoint1 == null) {
        break missingId;
      }

      id = R.id.img_point2;
      ImageView imgPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPoint2 == null) {
        break missingId;
      }

      id = R.id.img_point3;
      ImageView imgPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPoint3 == null) {
        break missingId;
      }

      id = R.id.lay_point1;
      RelativeLayout layPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (layPoint1 == null) {
        break missingId;
      }

      id = R.id.lay_point2;
      RelativeLayout layPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (layPoint2 == null) {
        break missingId;
      }

      id = R.id.lay_point3;
      RelativeLayout layPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (layPoint3 == null) {
        break missingId;
      }

      id = R.id.tv_number1;
      TextView tvNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_number2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      id = R.id.tv_number3;
      TextView tvNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber3 == null) {
        break missingId;
      }

      // rootView and containerNumber receive the same LinearLayout, so getRoot() and
      // containerNumber return one view.
      return new ItemNumberBinding((LinearLayout) rootView, containerNumber, imgPoint1, imgPoint2,
          imgPoint3, layPoint1, layPoint2, layPoint3, tvNumber1, tvNumber2, tvNumber3);
    }
    // Example: if tv_number2 is absent, the seven earlier lookups succeed and the eighth breaks
    // out with id set to R.id.tv_number2. The message names that id, and tv_number3 is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
