/*
 * Wraps the popup_item_expand_entry_guide layout so callers reach its root FrameLayout and its
 * single guide image as fields rather than by id lookup. Both inflate overloads end in bind, which
 * either finds the required child and builds the instance or throws an exception naming the
 * missing id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class PopupItemExpandEntryGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGuideExpandEntry;

  private PopupItemExpandEntryGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGuideExpandEntry) {
    this.rootView = rootView;
    this.ivGuideExpandEntry = ivGuideExpandEntry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupItemExpandEntryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupItemExpandEntryGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps the parent's layout params on the
    // root while attachToParent alone decides attachment; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_item_expand_entry_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemExpandEntryGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_guide_expand_entry;
      ImageView ivGuideExpandEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideExpandEntry == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
      // ClassCastException rather than the missing-id error.
      return new PopupItemExpandEntryGuideBinding((FrameLayout) rootView, ivGuideExpandEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
