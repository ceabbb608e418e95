/*
 * Binds the item row layout, a RelativeLayout root holding five ImageViews, two TextViews and a
 * FrameLayout, each located by id. bind checks those eight children in a fixed order and builds
 * the binding only if every one is found. itemSelect is not looked up: it is the root itself, so
 * the itemSelect field and getRoot return the same object.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class ItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerRightSub;

  @NonNull
  public final ImageView imvPoint;

  @NonNull
  public final RelativeLayout itemSelect;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRightSubImage;

  /**
   * Declared as an ImageView, so the view with id line must be an ImageView for its assignment in
   * bind to succeed.
   */
  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvRightSubText;

  private ItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerRightSub, @NonNull ImageView imvPoint,
      @NonNull RelativeLayout itemSelect, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull ImageView ivRightSubImage, @NonNull ImageView line, @NonNull TextView tvCenter,
      @NonNull TextView tvRightSubText) {
    this.rootView = rootView;
    this.containerRightSub = containerRightSub;
    this.imvPoint = imvPoint;
    this.itemSelect = itemSelect;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivRightSubImage = ivRightSubImage;
    this.line = line;
    this.tvCenter = tvCenter;
    this.tvRightSubText = tvRightSubText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets bind receive the row root. Attaching, when asked, uses addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent child. For example, if iv_right is
    // missing, container_right_sub, imv_point and iv_left have already been found; id then holds
    // iv_right, the error names it, and no later lookup is made.
    missingId: {
      id = R.id.container_right_sub;
      FrameLayout containerRightSub = ViewBindings.findChildViewById(rootView, id);
      if (containerRightSub == null) {
        break missingId;
      }

      id = R.id.imv_point;
      ImageView imvPoint = ViewBindings.findChildViewById(rootView, id);
      if (imvPoint == null) {
        break missingId;
      }

      // The root doubles as itemSelect. This cast throws ClassCastException for a root that is not
      // a RelativeLayout, and it leaves id unchanged because no lookup happens.
      RelativeLayout itemSelect = (RelativeLayout) rootView;

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right_sub_image;
      ImageView ivRightSubImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightSubImage == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_right_sub_text;
      TextView tvRightSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSubText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so every view passed in is non-null.
      return new ItemViewBinding((RelativeLayout) rootView, containerRightSub, imvPoint,
          itemSelect, ivLeft, ivRight, ivRightSubImage, line, tvCenter, tvRightSubText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
