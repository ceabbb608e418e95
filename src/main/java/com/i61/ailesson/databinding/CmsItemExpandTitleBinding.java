/*
 * Gives typed access to the views of the cms_item_expand_title layout: a title, an expand entry
 * made of an icon and text inside a LinearLayout, and a view named vAncor. inflate builds the tree
 * and delegates to bind, which resolves the five child views by ID and stops at the first one
 * absent. vItemTitleContainer is the root view itself, not a looked-up child.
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

import com.i61.ailesson.R;

public final class CmsItemExpandTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivExpandEntry;

  @NonNull
  public final TextView tvExpandEntry;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vAncor;

  @NonNull
  public final LinearLayout vExpandEntryContainer;

  @NonNull
  public final RelativeLayout vItemTitleContainer;

  private CmsItemExpandTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivExpandEntry, @NonNull TextView tvExpandEntry,
      @NonNull TextView tvTitle, @NonNull View vAncor,
      @NonNull LinearLayout vExpandEntryContainer, @NonNull RelativeLayout vItemTitleContainer) {
    this.rootView = rootView;
    this.ivExpandEntry = ivExpandEntry;
    this.tvExpandEntry = tvExpandEntry;
    this.tvTitle = tvTitle;
    this.vAncor = vAncor;
    this.vExpandEntryContainer = vExpandEntryContainer;
    this.vItemTitleContainer = vItemTitleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsItemExpandTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsItemExpandTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment is the explicit addView below, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.cms_item_expand_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsItemExpandTitleBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If iv_expand_entry resolves but tv_expand_entry does not,
    // the break leaves id at R.id.tv_expand_entry and the message names it.
    int id;
    missingId: {
      id = R.id.iv_expand_entry;
      ImageView ivExpandEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandEntry == null) {
        break missingId;
      }

      id = R.id.tv_expand_entry;
      TextView tvExpandEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandEntry == null) {
        break missingId;
      }

      // This ID is taken from the com.i61.im R class.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_ancor;
      // Typed as plain View, so a widget of any class with this ID satisfies the lookup.
      View vAncor = ViewBindings.findChildViewById(rootView, id);
      if (vAncor == null) {
        break missingId;
      }

      id = R.id.v_expand_entry_container;
      LinearLayout vExpandEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (vExpandEntryContainer == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById matches descendants only and never
      // the root itself.
      RelativeLayout vItemTitleContainer = (RelativeLayout) rootView;

      return new CmsItemExpandTitleBinding((RelativeLayout) rootView, ivExpandEntry,
          tvExpandEntry, tvTitle, vAncor, vExpandEntryContainer, vItemTitleContainer);
    }
    // Converts the ID left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
