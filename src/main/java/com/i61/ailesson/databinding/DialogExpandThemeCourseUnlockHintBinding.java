/*
 * Binds the theme-course unlock hint dialog, whose root is a RelativeLayout, to three images,
 * three text views and a LinearLayout content container. The inflate overloads inflate the layout
 * and pass its root to bind, which looks up the seven children in field order. If a child is
 * missing, bind throws naming the first one not found. For example, if both tv_desc and tv_title
 * are absent, only tv_desc is reported, because it is checked first. Ids come from more than one
 * resource class, and a lookup matches only on the integer value each constant holds.
 */
package com.i61.ailesson.databinding;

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

import com.i61.aicourse.R;

public final class DialogExpandThemeCourseUnlockHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseHor;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vContentContainer;

  private DialogExpandThemeCourseUnlockHintBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivCloseHor, @NonNull ImageView ivHeader,
      @NonNull TextView tvDesc, @NonNull TextView tvPurchase, @NonNull TextView tvTitle,
      @NonNull LinearLayout vContentContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCloseHor = ivCloseHor;
    this.ivHeader = ivHeader;
    this.tvDesc = tvDesc;
    this.tvPurchase = tvPurchase;
    this.tvTitle = tvTitle;
    this.vContentContainer = vContentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpandThemeCourseUnlockHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpandThemeCourseUnlockHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from com.i61.ailesson.R, while most ids below come from the imported R.
    // attachToRoot stays false so the inflater returns the layout root rather than the parent.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(com.i61.ailesson.R.layout.dialog_expand_theme_course_unlock_hint,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpandThemeCourseUnlockHintBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_hor;
      ImageView ivCloseHor = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseHor == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      // This id is read from com.i61.im.R, and the container id below from com.i61.ailesson.R.
      // findChildViewById compares only the integer value, so each constant must equal the id
      // assigned in the inflated layout, or the lookup returns null and bind throws.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.v_content_container;
      LinearLayout vContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContentContainer == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout, otherwise
      // ClassCastException is thrown even though every child was found.
      return new DialogExpandThemeCourseUnlockHintBinding((RelativeLayout) rootView, ivClose,
          ivCloseHor, ivHeader, tvDesc, tvPurchase, tvTitle, vContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
