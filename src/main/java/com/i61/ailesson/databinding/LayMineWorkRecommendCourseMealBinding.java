/*
 * Binds the lay_mine_work_recommend_course_meal layout, rooted in a ConstraintLayout, and exposes
 * a cover image, a message text, a button text and a LinearLayout container. inflate creates the
 * tree and calls bind, which finds the four children by id and fails with the name of the first
 * one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayMineWorkRecommendCourseMealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonMessage;

  /**
   * Typed as an AppCompatImageView, so the cover is shown by setting an image on this view. The
   * field itself carries no address.
   */
  @NonNull
  public final AppCompatImageView coverUrl;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout recommendCourseMealView;

  private LayMineWorkRecommendCourseMealBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonMessage, @NonNull AppCompatImageView coverUrl,
      @NonNull TextView message, @NonNull LinearLayout recommendCourseMealView) {
    this.rootView = rootView;
    this.buttonMessage = buttonMessage;
    this.coverUrl = coverUrl;
    this.message = message;
    this.recommendCourseMealView = recommendCourseMealView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkRecommendCourseMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkRecommendCourseMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and addView below does the attaching. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lay_mine_work_recommend_course_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkRecommendCourseMealBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      // Checked in the order buttonMessage, coverUrl, message, recommendCourseMealView. A null at
      // any step skips the remaining lookups.
      id = R.id.buttonMessage;
      TextView buttonMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonMessage == null) {
        break missingId;
      }

      id = R.id.coverUrl;
      AppCompatImageView coverUrl = ViewBindings.findChildViewById(rootView, id);
      if (coverUrl == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.recommendCourseMealView;
      LinearLayout recommendCourseMealView = ViewBindings.findChildViewById(rootView, id);
      if (recommendCourseMealView == null) {
        break missingId;
      }

      // bind accepts only a ConstraintLayout root. The cast runs after all four lookups, so a
      // missing child is reported before a wrong root type would throw ClassCastException.
      return new LayMineWorkRecommendCourseMealBinding((ConstraintLayout) rootView, buttonMessage,
          coverUrl, message, recommendCourseMealView);
    }
    // Example: if coverUrl is absent while buttonMessage exists, id holds R.id.coverUrl here, and
    // the exception message ends in id/coverUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
