/*
 * Wraps the activity_my_work_detail layout, whose ConstraintLayout root must contain a
 * RatioCompatImageView with id view_work_pic. inflate builds the tree, and bind returns the holder
 * or throws a NullPointerException naming that id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.RatioCompatImageView;

public final class ActivityMyWorkDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioCompatImageView viewWorkPic;

  private ActivityMyWorkDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioCompatImageView viewWorkPic) {
    this.rootView = rootView;
    this.viewWorkPic = viewWorkPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies LayoutParams; the addView below attaches
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWorkDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The single lookup searches rootView's children and their subtrees, so view_work_pic cannot
      // be the root itself.
      id = R.id.view_work_pic;
      RatioCompatImageView viewWorkPic = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkPic == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMyWorkDetailBinding((ConstraintLayout) rootView, viewWorkPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
