/*
 * Binds the item_shortcut layout, a ConstraintLayout root holding two CardViews and two
 * ImageViews, to final fields. Either inflate overload builds the tree and passes it to bind. bind
 * checks the four ids in a fixed order and reports only the first missing one through a
 * NullPointerException, so a returned binding has all four references set.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemShortcutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView courseBuy;

  @NonNull
  public final ImageView courseBuyImg;

  @NonNull
  public final CardView courseStudy;

  @NonNull
  public final ImageView ivContent;

  private ItemShortcutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView courseBuy,
      @NonNull ImageView courseBuyImg, @NonNull CardView courseStudy,
      @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.courseBuy = courseBuy;
    this.courseBuyImg = courseBuyImg;
    this.courseStudy = courseStudy;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflated root, not the parent, reaches bind; when attachToParent
    // is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortcutBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: if both course_study and iv_content are absent, id is left at
    // course_study and only that name is reported.
    missingId: {
      id = R.id.course_buy;
      CardView courseBuy = ViewBindings.findChildViewById(rootView, id);
      if (courseBuy == null) {
        break missingId;
      }

      id = R.id.course_buy_img;
      ImageView courseBuyImg = ViewBindings.findChildViewById(rootView, id);
      if (courseBuyImg == null) {
        break missingId;
      }

      id = R.id.course_study;
      CardView courseStudy = ViewBindings.findChildViewById(rootView, id);
      if (courseStudy == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new ItemShortcutBinding((ConstraintLayout) rootView, courseBuy, courseBuyImg,
          courseStudy, ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
