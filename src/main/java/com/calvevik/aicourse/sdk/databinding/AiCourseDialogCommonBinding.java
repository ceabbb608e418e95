/*
 * Binds the common dialog layout, whose root is a ConstraintLayout, and holds typed references to
 * its exit, retry and title text views. inflate builds the view tree and then calls bind. bind
 * looks up each of the three ids in turn and throws naming the first one that is absent.
 */
package com.calvevik.aicourse.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvevik.aicourse.sdk.R;

public final class AiCourseDialogCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exitTv;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final TextView titleTv;

  private AiCourseDialogCommonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView exitTv,
      @NonNull TextView retryTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.exitTv = exitTv;
    this.retryTv = retryTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCourseDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params from the layout root are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCourseDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned and bound. The parent gets the
    // view by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_course_dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCourseDialogCommonBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so that after a break it points at the missing view.
    int id;
    missingId: {
      id = R.id.exit_tv;
      TextView exitTv = ViewBindings.findChildViewById(rootView, id);
      if (exitTv == null) {
        break missingId;
      }

      id = R.id.retry_tv;
      TextView retryTv = ViewBindings.findChildViewById(rootView, id);
      if (retryTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new AiCourseDialogCommonBinding((ConstraintLayout) rootView, exitTv, retryTv, titleTv);
    }
    // For example, if exit_tv and retry_tv are found but title_tv is not, id equals R.id.title_tv
    // and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
