/*
 * Binds the three child views of the lay_live_status_landscape layout to typed fields. It uses the
 * same three ids that LayLiveStatusBinding binds, but has no v_one_third view. inflate always goes
 * through bind, which checks the ids in field order and throws on the first one it cannot find.
 * The root must be a ConstraintLayout.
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

public final class LayLiveStatusLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStatusRemind;

  @NonNull
  public final TextView tvStatusAction;

  @NonNull
  public final TextView tvStatusRemind;

  /**
   * Reached only from bind, once all three views have been found.
   */
  private LayLiveStatusLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStatusRemind, @NonNull TextView tvStatusAction,
      @NonNull TextView tvStatusRemind) {
    this.rootView = rootView;
    this.ivStatusRemind = ivStatusRemind;
    this.tvStatusAction = tvStatusAction;
    this.tvStatusRemind = tvStatusRemind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayLiveStatusLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayLiveStatusLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent is used only for layout params, and addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.lay_live_status_landscape, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayLiveStatusLandscapeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null result from any lookup breaks to the error path with id still set to that view's id.
    // With iv_status_remind present but tv_status_action absent, the exception names
    // tv_status_action.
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayLiveStatusLandscapeBinding((ConstraintLayout) rootView, ivStatusRemind,
          tvStatusAction, tvStatusRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
