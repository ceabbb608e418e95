/*
 * Gives typed access to the four child views of the lay_live_status layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout and hand the root to bind. bind
 * finds the views in field order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayLiveStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStatusRemind;

  @NonNull
  public final TextView tvStatusAction;

  @NonNull
  public final TextView tvStatusRemind;

  @NonNull
  public final View vOneThird;

  /**
   * Private, so instances come only from bind, with all four views already found.
   */
  private LayLiveStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStatusRemind,
      @NonNull TextView tvStatusAction, @NonNull TextView tvStatusRemind,
      @NonNull View vOneThird) {
    this.rootView = rootView;
    this.ivStatusRemind = ivStatusRemind;
    this.tvStatusAction = tvStatusAction;
    this.tvStatusRemind = tvStatusRemind;
    this.vOneThird = vOneThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayLiveStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayLiveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because addView below does any attaching; a non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.lay_live_status, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayLiveStatusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block lets a failed lookup jump straight to the error below. If tv_status_action
    // is missing, for instance, the search stops there, and tv_status_remind and v_one_third are
    // never looked up.
    missingId: {
      id = R.id.iv_status_remind;
      ImageView ivStatusRemind = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusRemind == null) {
        break missingId;
      }

      id = R.id.tv_status_action;
      TextView tvStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusAction == null) {
        break missingId;
      }

      id = R.id.tv_status_remind;
      TextView tvStatusRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusRemind == null) {
        break missingId;
      }

      id = R.id.v_one_third;
      View vOneThird = ViewBindings.findChildViewById(rootView, id);
      if (vOneThird == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new LayLiveStatusBinding((ConstraintLayout) rootView, ivStatusRemind, tvStatusAction,
          tvStatusRemind, vOneThird);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
