/*
 * Binds the lay_mine_work_paint_empty layout, a LinearLayout root with two text views, and gives
 * callers typed access to them. Both inflate overloads inflate the layout and hand the root to
 * bind, which looks up the two text views by id and throws if either is absent.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayMineWorkPaintEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPaintingEmpty;

  @NonNull
  public final TextView tvSubmit;

  private LayMineWorkPaintEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPaintingEmpty, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.tvPaintingEmpty = tvPaintingEmpty;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkPaintEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkPaintEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that attaching happens only through the addView call below.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lay_mine_work_paint_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkPaintEmptyBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      // tv_painting_empty is checked first. If both views are missing, the error names it and not
      // tv_submit.
      id = R.id.tv_painting_empty;
      TextView tvPaintingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPaintingEmpty == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new LayMineWorkPaintEmptyBinding((LinearLayout) rootView, tvPaintingEmpty, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
