/*
 * Binds the item_title_expand layout, a LinearLayout root with an AppCompatImageView and a
 * TextView, to final fields. inflate produces the tree and bind resolves both children by id. The
 * object is built only when both are found; otherwise a NullPointerException names the first
 * missing id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemTitleExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSquare;

  @NonNull
  public final TextView tvWorkSquareTitle;

  private ItemTitleExpandBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSquare, @NonNull TextView tvWorkSquareTitle) {
    this.rootView = rootView;
    this.ivSquare = ivSquare;
    this.tvWorkSquareTitle = tvWorkSquareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives the root no parent, so it has no container layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of inflate so the layout's own root comes back for bind; a requested
    // attachment then calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.item_title_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_square;
      AppCompatImageView ivSquare = ViewBindings.findChildViewById(rootView, id);
      if (ivSquare == null) {
        break missingId;
      }

      id = R.id.tv_work_square_title;
      TextView tvWorkSquareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkSquareTitle == null) {
        break missingId;
      }

      return new ItemTitleExpandBinding((LinearLayout) rootView, ivSquare, tvWorkSquareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
