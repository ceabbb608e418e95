/*
 * Wraps the lay_mine_work_recycle_display layout, whose RelativeLayout root contains one
 * RecyclerView. inflate creates the tree, and bind fetches the RecyclerView by id, throwing with
 * the id's name when it is absent.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayMineWorkRecycleDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This binding sets neither an adapter nor a layout manager on the list; it only hands back the
   * view found by id.
   */
  @NonNull
  public final RecyclerView recycleWorkDisplay;

  private LayMineWorkRecycleDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycleWorkDisplay) {
    this.rootView = rootView;
    this.recycleWorkDisplay = recycleWorkDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkRecycleDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkRecycleDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the view is attached only by the addView call when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lay_mine_work_recycle_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkRecycleDisplayBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.recycle_work_display;
      RecyclerView recycleWorkDisplay = ViewBindings.findChildViewById(rootView, id);
      if (recycleWorkDisplay == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayMineWorkRecycleDisplayBinding((RelativeLayout) rootView, recycleWorkDisplay);
    }
    // Only one lookup exists, so reaching here always means recycle_work_display was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
