/*
 * Binds the view_setting_toggle_item layout, a RelativeLayout row with an ImageView, a
 * SwitchButton, two TextViews and a plain View. inflate creates the row unattached, adds it to a
 * parent if asked, and passes it to bind. bind finds the five children in declaration order and
 * throws on the first missing one. The title's ID is read from the com.i61.im R class rather than
 * this module's R.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.ui.SwitchButton;

/**
 * View binding for settings toggle (switch) items.
 */
public final class ViewSettingToggleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final SwitchButton sb;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View vDivider;

  private ViewSettingToggleItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHint,
      @NonNull SwitchButton sb, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivHint = ivHint;
    this.sb = sb;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_setting_toggle_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingToggleItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the exception after the block names the view that
    // failed.
    int id;
    missingId: {
      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.sb;
      // findChildViewById is generic, so the result's type comes from this assignment. A view with
      // this ID but of another type throws ClassCastException here instead of yielding null.
      SwitchButton sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This ID comes from com.i61.im.R. The lookup succeeds only if the layout's title view
      // carries that same resource ID.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all five
      // children were found.
      return new ViewSettingToggleItemBinding((RelativeLayout) rootView, ivHint, sb, tvContent,
          tvTitle, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
