/*
 * Wraps the lay_mine_work_view layout, giving typed access to a ViewStatus, a title TextView and a
 * RecyclerView under a LinearLayout root. The inflate overloads create the layout and pass its
 * root to bind. bind looks up the three children in order and either builds the binding or throws,
 * naming the first one missing.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.ui.ViewStatus;
import com.i61.im.R;

public final class LayMineWorkViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ViewStatus is a custom view type; bind requires a view with this id to exist under the root.
   */
  @NonNull
  public final ViewStatus layViewStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView viewRecycler;

  private LayMineWorkViewBinding(@NonNull LinearLayout rootView, @NonNull ViewStatus layViewStatus,
      @NonNull TextView tvTitle, @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.layViewStatus = layViewStatus;
    this.tvTitle = tvTitle;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from the app's R class, while the bare R imported here belongs to
    // com.i61.im, so the layout and its ids come from two resource classes.
    View root = inflater.inflate(com.i61.ailesson.R.layout.lay_mine_work_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // lay_view_status and view_recycler resolve through the com.i61.im R class and tvTitle
      // through the app's own R; each id must match a view inside this layout, or the lookup
      // returns null.
      id = R.id.lay_view_status;
      ViewStatus layViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (layViewStatus == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      return new LayMineWorkViewBinding((LinearLayout) rootView, layViewStatus, tvTitle,
          viewRecycler);
    }
    // Reached only through a break, so id is whichever of the three lookups failed first; the
    // lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
