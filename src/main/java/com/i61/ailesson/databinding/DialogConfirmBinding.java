/*
 * Gives typed access to the dialog_confirm layout: a ConstraintLayout root holding a nested
 * ConstraintLayout layout_content, title and content texts as AppCompatTextView, and cancel and
 * confirm controls as AppCompatImageView. inflate creates the tree and defers to bind, which looks
 * up the five children in declaration order. bind then either builds the holder or throws with the
 * first missing ID's resource name.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView downloadDialogCancel;

  @NonNull
  public final AppCompatImageView downloadDialogConfirm;

  @NonNull
  public final AppCompatTextView downloadDialogContent;

  /**
   * This is a second ConstraintLayout inside the root and is distinct from the view returned by
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final AppCompatTextView topTitle;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView downloadDialogCancel,
      @NonNull AppCompatImageView downloadDialogConfirm,
      @NonNull AppCompatTextView downloadDialogContent, @NonNull ConstraintLayout layoutContent,
      @NonNull AppCompatTextView topTitle) {
    this.rootView = rootView;
    this.downloadDialogCancel = downloadDialogCancel;
    this.downloadDialogConfirm = downloadDialogConfirm;
    this.downloadDialogContent = downloadDialogContent;
    this.layoutContent = layoutContent;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to the inflater as false so that the returned view is the inflated root;
    // attaching, when requested, happens through parent.addView and therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.download_dialog_cancel;
      // findChildViewById returns the view as the variable's declared type, so a layout element of
      // a different class here fails with a ClassCastException rather than a null result.
      AppCompatImageView downloadDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (downloadDialogCancel == null) {
        break missingId;
      }

      id = R.id.download_dialog_confirm;
      AppCompatImageView downloadDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (downloadDialogConfirm == null) {
        break missingId;
      }

      id = R.id.download_dialog_content;
      AppCompatTextView downloadDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (downloadDialogContent == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.top_title;
      AppCompatTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind on a tree whose root is another type throws
      // ClassCastException here.
      return new DialogConfirmBinding((ConstraintLayout) rootView, downloadDialogCancel,
          downloadDialogConfirm, downloadDialogContent, layoutContent, topTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
