/*
 * Binds the AR entrance item layout, whose RelativeLayout root holds an entrance LinearLayout and
 * a red dot view. The inflate overloads load the layout and hand the root to bind, which resolves
 * both children by id and returns the binding, or throws if either is absent.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemArViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout arEntrance;

  @NonNull
  public final View arRedDot;

  private ItemArViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout arEntrance,
      @NonNull View arRedDot) {
    this.rootView = rootView;
    this.arEntrance = arEntrance;
    this.arRedDot = arRedDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView; with false the caller adds
   * getRoot to a parent itself later.
   */
  @NonNull
  public static ItemArViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // ar_entrance is checked first, so when both children are missing the error names
      // ar_entrance.
      id = R.id.ar_entrance;
      LinearLayout arEntrance = ViewBindings.findChildViewById(rootView, id);
      if (arEntrance == null) {
        break missingId;
      }

      id = R.id.ar_red_dot;
      View arRedDot = ViewBindings.findChildViewById(rootView, id);
      if (arRedDot == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemArViewBinding((RelativeLayout) rootView, arEntrance, arRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
