/*
 * Gives typed references to the ConstraintLayout root of lay_live_msg and seventeen views beneath
 * it: four plain Views, a FrameLayout, two constraint Groups, two image views, a
 * LinearLayoutCompat, two RecyclerViews and five TextViews. The inflate overloads build the tree
 * and pass it to bind. bind looks up each child in a fixed order and calls the private constructor
 * only when all are found. The first missing id stops the lookups and is reported by name in a
 * NullPointerException.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayLiveMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Some fields are typed only as View, so callers get no widget-specific methods on them without
   * a cast.
   */
  @NonNull
  public final View bgItem;

  @NonNull
  public final View bottomBarLive;

  @NonNull
  public final FrameLayout frameTvInput;

  /**
   * A Group is itself a child view of the ConstraintLayout, so it is found by id like any other
   * view.
   */
  @NonNull
  public final Group groupBottomBar;

  @NonNull
  public final Group groupItem;

  @NonNull
  public final View iconTriangle;

  @NonNull
  public final RoundedImageView ivItem;

  @NonNull
  public final ImageView ivShopping;

  @NonNull
  public final LinearLayoutCompat layoutShutup;

  @NonNull
  public final View msgArea;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemNum;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvMsgNofity;

  /**
   * Private, so instances come only from bind. The argument order must line up with the call
   * there, because many neighbouring parameters share a type and a swap would still compile.
   */
  private LayLiveMsgBinding(@NonNull ConstraintLayout rootView, @NonNull View bgItem,
      @NonNull View bottomBarLive, @NonNull FrameLayout frameTvInput, @NonNull Group groupBottomBar,
      @NonNull Group groupItem, @NonNull View iconTriangle, @NonNull RoundedImageView ivItem,
      @NonNull ImageView ivShopping, @NonNull LinearLayoutCompat layoutShutup,
      @NonNull View msgArea, @NonNull RecyclerView rvChat, @NonNull RecyclerView rvOrder,
      @NonNull TextView tvInput, @NonNull TextView tvItemName, @NonNull TextView tvItemNum,
      @NonNull TextView tvItemPrice, @NonNull TextView tvMsgNofity) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.bottomBarLive = bottomBarLive;
    this.frameTvInput = frameTvInput;
    this.groupBottomBar = groupBottomBar;
    this.groupItem = groupItem;
    this.iconTriangle = iconTriangle;
    this.ivItem = ivItem;
    this.ivShopping = ivShopping;
    this.layoutShutup = layoutShutup;
    this.msgArea = msgArea;
    this.rvChat = rvChat;
    this.rvOrder = rvOrder;
    this.tvInput = tvInput;
    this.tvItemName = tvItemName;
    this.tvItemNum = tvItemNum;
    this.tvItemPrice = tvItemPrice;
    this.tvMsgNofity = tvMsgNofity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayLiveMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root's XML layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayLiveMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root and not parent;
    // attaching is left to addView below.
    View root = inflater.inflate(R.layout.lay_live_msg, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayLiveMsgBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a break it holds the id that failed.
    int id;
    // Any failed lookup breaks out of this block to the throw; the return inside is reached only
    // when all seventeen lookups succeed.
    missingId: {
      id = R.id.bg_item;
      View bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.bottom_bar_live;
      View bottomBarLive = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLive == null) {
        break missingId;
      }

      id = R.id.frame_tv_input;
      FrameLayout frameTvInput = ViewBindings.findChildViewById(rootView, id);
      if (frameTvInput == null) {
        break missingId;
      }

      id = R.id.group_bottom_bar;
      // Searches the views beneath rootView, not rootView itself, and returns null when none has
      // this id.
      Group groupBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (groupBottomBar == null) {
        break missingId;
      }

      id = R.id.group_item;
      Group groupItem = ViewBindings.findChildViewById(rootView, id);
      if (groupItem == null) {
        break missingId;
      }

      id = R.id.icon_triangle;
      View iconTriangle = ViewBindings.findChildViewById(rootView, id);
      if (iconTriangle == null) {
        break missingId;
      }

      id = R.id.iv_item;
      RoundedImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.iv_shopping;
      ImageView ivShopping = ViewBindings.findChildViewById(rootView, id);
      if (ivShopping == null) {
        break missingId;
      }

      id = R.id.layout_shutup;
      LinearLayoutCompat layoutShutup = ViewBindings.findChildViewById(rootView, id);
      if (layoutShutup == null) {
        break missingId;
      }

      id = R.id.msg_area;
      View msgArea = ViewBindings.findChildViewById(rootView, id);
      if (msgArea == null) {
        break missingId;
      }

      id = R.id.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_num;
      TextView tvItemNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNum == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_msg_nofity;
      TextView tvMsgNofity = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNofity == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other type fails here after
      // all lookups have passed.
      return new LayLiveMsgBinding((ConstraintLayout) rootView, bgItem, bottomBarLive,
          frameTvInput, groupBottomBar, groupItem, iconTriangle, ivItem, ivShopping, layoutShutup,
          msgArea, rvChat, rvOrder, tvInput, tvItemName, tvItemNum, tvItemPrice, tvMsgNofity);
    }
    // Example: if rv_order is absent, the lookups for the eleven ids before it have passed and id
    // holds R.id.rv_order. getResourceName turns that id into the resource's full name for the
    // message, and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
