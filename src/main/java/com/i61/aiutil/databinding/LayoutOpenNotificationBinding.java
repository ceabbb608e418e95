/*
 * Binds the layout_open_notification layout: inflate builds the tree and passes its root to bind.
 * bind finds three LinearLayouts and three TextViews by ID below a ConstraintLayout root and
 * exposes them as public fields. Lookups go in a fixed order and stop at the first absent view,
 * whose ID is turned into a resource name for the thrown exception.
 */
package com.i61.aiutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.aiutil.R;

public final class LayoutOpenNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llStudy;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutOpenNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDiscount, @NonNull LinearLayout llStudy,
      @NonNull LinearLayout llTeacher, @NonNull TextView tvOpen, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llDiscount = llDiscount;
    this.llStudy = llStudy;
    this.llTeacher = llTeacher;
    this.tvOpen = tvOpen;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens below. attachToParent true
    // with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_open_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the missing ID and
    // the remaining lookups are skipped.
    missingId: {
      id = R.id.ll_discount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.ll_study;
      LinearLayout llStudy = ViewBindings.findChildViewById(rootView, id);
      if (llStudy == null) {
        break missingId;
      }

      id = R.id.ll_teacher;
      LinearLayout llTeacher = ViewBindings.findChildViewById(rootView, id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_subTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all six views found; a root that is not a ConstraintLayout throws
      // ClassCastException instead.
      return new LayoutOpenNotificationBinding((ConstraintLayout) rootView, llDiscount, llStudy,
          llTeacher, tvOpen, tvSubTitle, tvTitle);
    }
    // For example, if ll_discount and ll_study are found but ll_teacher is not, id is
    // R.id.ll_teacher and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
