/*
 * Binds the item_course_view_v3 layout to typed fields for its nine child views and its
 * RelativeLayout root. The two inflate methods create the view tree and then call bind, which also
 * accepts a root inflated elsewhere. bind resolves each child by ID in declaration order and
 * constructs the binding only when all nine are found; the first absent ID is reported in a
 * NullPointerException. The resulting object holds only final references and keeps no other state.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.AILessonTagContainerLayout;
import com.i61.aiutil.widgets.CornersGifView;

public final class ItemCourseViewV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final CornersGifView ivCourseCover;

  @NonNull
  public final ImageView ivPlaceHolder;

  @NonNull
  public final TextView priceCurrent;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final AILessonTagContainerLayout tagLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final RelativeLayout vCourseCoverContainer;

  /**
   * Private, so bind is the only way to get an instance, and it passes non-null views only.
   */
  private ItemCourseViewV3Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull CornersGifView ivCourseCover,
      @NonNull ImageView ivPlaceHolder, @NonNull TextView priceCurrent,
      @NonNull TextView priceUnit, @NonNull AILessonTagContainerLayout tagLayout,
      @NonNull TextView title, @NonNull TextView tvCourseTime,
      @NonNull RelativeLayout vCourseCoverContainer) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivCourseCover = ivCourseCover;
    this.ivPlaceHolder = ivPlaceHolder;
    this.priceCurrent = priceCurrent;
    this.priceUnit = priceUnit;
    this.tagLayout = tagLayout;
    this.title = title;
    this.tvCourseTime = tvCourseTime;
    this.vCourseCoverContainer = vCourseCoverContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseViewV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither supplies a parent nor attaches the inflated view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseViewV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params. If attachToParent is true, parent must not be null, since addView is invoked
    // on it unguarded.
    View root = inflater.inflate(R.layout.item_course_view_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseViewV3Binding bind(@NonNull View rootView) {
    // Records the ID currently being resolved, so the error path can name the exact view that
    // failed.
    int id;
    // Any break leaves this labelled block and lands on the exception below. Only a full pass
    // reaches the return.
    missingId: {
      id = R.id.item_view;
      // A null result means no descendant of the root has this ID.
      RelativeLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      // Checks run in declaration order. If both iv_course_cover and title were absent,
      // iv_course_cover is the one reported.
      id = R.id.iv_course_cover;
      CornersGifView ivCourseCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseCover == null) {
        break missingId;
      }

      id = R.id.iv_place_holder;
      ImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.price_current;
      TextView priceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrent == null) {
        break missingId;
      }

      id = R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      AILessonTagContainerLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_course_time;
      TextView tvCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.v_course_cover_container;
      RelativeLayout vCourseCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (vCourseCoverContainer == null) {
        break missingId;
      }

      // Every local here is guaranteed non-null by the checks above.
      return new ItemCourseViewV3Binding((RelativeLayout) rootView, itemView, ivCourseCover,
          ivPlaceHolder, priceCurrent, priceUnit, tagLayout, title, tvCourseTime,
          vCourseCoverContainer);
    }
    // Converts the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast here means no caller ever sees a binding with some references left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
