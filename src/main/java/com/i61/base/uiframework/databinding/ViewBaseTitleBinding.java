/*
 * Binds the view_base_title layout to typed fields for its back icon, title text, left text, two
 * right icons and right text; the layout's root must be a RelativeLayout. Callers either inflate
 * the layout through an inflate method or pass an already inflated root to bind. Both paths end in
 * bind, which looks up each child by id and either builds the binding or throws. The fields are
 * final and set only in the private constructor, so a binding always holds all six views.
 */
package com.i61.base.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.uiframework.R;

public final class ViewBaseTitleBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which is how the ViewBinding contract exposes the
   * layout's outer RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView titleBack;

  @NonNull
  public final TextView titleContent;

  @NonNull
  public final AppCompatTextView titleLeftText;

  @NonNull
  public final AppCompatImageView titleRight1;

  @NonNull
  public final AppCompatImageView titleRight2;

  @NonNull
  public final AppCompatTextView titleRightText;

  private ViewBaseTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView titleBack, @NonNull TextView titleContent,
      @NonNull AppCompatTextView titleLeftText, @NonNull AppCompatImageView titleRight1,
      @NonNull AppCompatImageView titleRight2, @NonNull AppCompatTextView titleRightText) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.titleContent = titleContent;
    this.titleLeftText = titleLeftText;
    this.titleRight1 = titleRight1;
    this.titleRight2 = titleRight2;
    this.titleRightText = titleRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false lets the root take the parent's
    // layout params, while the add happens explicitly below. When attachToParent is true the
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_back;
      AppCompatImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      // If title_back was found but this lookup returns null, the break leaves id as
      // R.id.title_content, so the exception names this view.
      id = R.id.title_content;
      TextView titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.title_left_text;
      AppCompatTextView titleLeftText = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftText == null) {
        break missingId;
      }

      id = R.id.title_right1;
      AppCompatImageView titleRight1 = ViewBindings.findChildViewById(rootView, id);
      if (titleRight1 == null) {
        break missingId;
      }

      id = R.id.title_right2;
      AppCompatImageView titleRight2 = ViewBindings.findChildViewById(rootView, id);
      if (titleRight2 == null) {
        break missingId;
      }

      id = R.id.title_right_text;
      AppCompatTextView titleRightText = ViewBindings.findChildViewById(rootView, id);
      if (titleRightText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all six children exist.
      return new ViewBaseTitleBinding((RelativeLayout) rootView, titleBack, titleContent,
          titleLeftText, titleRight1, titleRight2, titleRightText);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
