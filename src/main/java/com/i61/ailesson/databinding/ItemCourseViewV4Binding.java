/*
 * Binds the item_course_view_v4 layout by resolving nine typed child views beneath a
 * RelativeLayout root. Callers either inflate through one of the inflate overloads, both of which
 * delegate to bind, or call bind directly on an existing view. bind fetches each child by ID in a
 * fixed sequence. Any absent ID stops the sequence and raises a NullPointerException carrying that
 * ID's resource name. After that, the instance is an immutable holder of the found views.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.aiutil.widgets.CornersGifView;

public final class ItemCourseViewV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final CornersGifView ivCourseCover;

  @NonNull
  public final ImageView ivPlaceHolder;

  @NonNull
  public final TextView priceCurrent;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final RelativeLayout vCourseCardActionContainer;

  /**
   * Private, so instances come only from bind, which supplies non-null arguments.
   */
  private ItemCourseViewV4Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout itemView,
      @NonNull CornersGifView ivCourseCover, @NonNull ImageView ivPlaceHolder,
      @NonNull TextView priceCurrent, @NonNull TextView priceUnit, @NonNull TextView title,
      @NonNull TextView tvAction, @NonNull TextView tvCourseTime,
      @NonNull RelativeLayout vCourseCardActionContainer) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.ivCourseCover = ivCourseCover;
    this.ivPlaceHolder = ivPlaceHolder;
    this.priceCurrent = priceCurrent;
    this.priceUnit = priceUnit;
    this.title = title;
    this.tvAction = tvAction;
    this.tvCourseTime = tvCourseTime;
    this.vCourseCardActionContainer = vCourseCardActionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseViewV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root's layout_* attributes get no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseViewV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment is done explicitly afterwards so the returned
    // root can go straight to bind. attachToParent true requires a non-null parent, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.item_course_view_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseViewV4Binding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup for use in the error message.
    int id;
    // A failed lookup breaks out of this block to the throw below. Success leaves via the return.
    missingId: {
      id = R.id.item_view;
      // Null means the root has no descendant with this ID.
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Because lookups run in sequence, if tv_action and tv_course_time were both absent, only
      // tv_action would be named.
      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_course_time;
      TextView tvCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.v_course_card_action_container;
      RelativeLayout vCourseCardActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (vCourseCardActionContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ItemCourseViewV4Binding((RelativeLayout) rootView, itemView, ivCourseCover,
          ivPlaceHolder, priceCurrent, priceUnit, title, tvAction, tvCourseTime,
          vCourseCardActionContainer);
    }
    // Resolves the numeric ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
