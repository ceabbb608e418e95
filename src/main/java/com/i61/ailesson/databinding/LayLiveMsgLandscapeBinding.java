/*
 * Wraps the lay_live_msg_landscape layout so callers reach its seven child views through typed
 * final fields instead of repeated lookups. Both inflate overloads inflate the layout and pass the
 * root to bind, and callers that already hold an inflated root call bind directly. bind looks up
 * each view by id in field order and builds the instance only when every one is found. The root
 * must be a ConstraintLayout, or the cast in bind fails.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayLiveMsgLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBarLive;

  @NonNull
  public final ImageView imageComment;

  @NonNull
  public final LinearLayoutCompat layoutComment;

  @NonNull
  public final View msgArea;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvCommon;

  @NonNull
  public final TextView tvMsgNofity;

  /**
   * The constructor is private and only bind calls it, after all lookups have succeeded, so none
   * of the fields is ever null.
   */
  private LayLiveMsgLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBarLive, @NonNull ImageView imageComment,
      @NonNull LinearLayoutCompat layoutComment, @NonNull View msgArea,
      @NonNull RecyclerView rvChat, @NonNull TextView tvCommon, @NonNull TextView tvMsgNofity) {
    this.rootView = rootView;
    this.bottomBarLive = bottomBarLive;
    this.imageComment = imageComment;
    this.layoutComment = layoutComment;
    this.msgArea = msgArea;
    this.rvChat = rvChat;
    this.tvCommon = tvCommon;
    this.tvMsgNofity = tvMsgNofity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayLiveMsgLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayLiveMsgLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is wanted; the parent, when given,
    // only supplies layout params for the root, and addView below does the attaching.
    View root = inflater.inflate(R.layout.lay_live_msg_landscape, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayLiveMsgLandscapeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id before searching, and a null result breaks out at once, so the first
    // missing view in this order is the one reported. For example, if rv_chat is missing, the
    // message names rv_chat even when tv_common is also absent.
    missingId: {
      id = R.id.bottom_bar_live;
      View bottomBarLive = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLive == null) {
        break missingId;
      }

      id = R.id.image_comment;
      ImageView imageComment = ViewBindings.findChildViewById(rootView, id);
      if (imageComment == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      LinearLayoutCompat layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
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

      id = R.id.tv_common;
      TextView tvCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvCommon == null) {
        break missingId;
      }

      id = R.id.tv_msg_nofity;
      TextView tvMsgNofity = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNofity == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LayLiveMsgLandscapeBinding((ConstraintLayout) rootView, bottomBarLive,
          imageComment, layoutComment, msgArea, rvChat, tvCommon, tvMsgNofity);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like id/rv_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
