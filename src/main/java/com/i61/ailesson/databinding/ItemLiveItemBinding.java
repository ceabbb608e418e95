/*
 * Holds the views of the item_live_item layout: a RoundedImageView and five TextViews bound as
 * tvGrab, tvItemDesc, tvItemIndex, tvItemPrice and tvItemTitle, all under a ConstraintLayout root.
 * inflate builds the tree from item_live_item and passes it to bind, which can also take a view
 * inflated elsewhere. bind finds the six children in field order and fails on the first one
 * absent, so a returned binding has every field set.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemLiveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivItem;

  @NonNull
  public final TextView tvGrab;

  @NonNull
  public final TextView tvItemDesc;

  @NonNull
  public final TextView tvItemIndex;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * Private constructor whose seven arguments follow the field order and are exactly what bind
   * collected.
   */
  private ItemLiveItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivItem,
      @NonNull TextView tvGrab, @NonNull TextView tvItemDesc, @NonNull TextView tvItemIndex,
      @NonNull TextView tvItemPrice, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.tvGrab = tvGrab;
    this.tvItemDesc = tvItemDesc;
    this.tvItemIndex = tvItemIndex;
    this.tvItemPrice = tvItemPrice;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take the parent's layout parameters
    // while staying detached until the explicit addView.
    View root = inflater.inflate(R.layout.item_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveItemBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in this order. If tv_item_index is missing, for example, iv_item, tv_grab
    // and tv_item_desc are found, id stops at tv_item_index, and tv_item_price and tv_item_title
    // are never searched.
    missingId: {
      id = R.id.iv_item;
      // The generic lookup casts at this assignment. A view under iv_item that is not a
      // RoundedImageView throws ClassCastException rather than NullPointerException.
      RoundedImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_grab;
      TextView tvGrab = ViewBindings.findChildViewById(rootView, id);
      if (tvGrab == null) {
        break missingId;
      }

      id = R.id.tv_item_desc;
      TextView tvItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_item_index;
      TextView tvItemIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvItemIndex == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The root cast happens last, only after all six children were found.
      return new ItemLiveItemBinding((ConstraintLayout) rootView, ivItem, tvGrab, tvItemDesc,
          tvItemIndex, tvItemPrice, tvItemTitle);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
