/*
 * Binds the item_grid_theme layout: a RelativeLayout root with a cover image and two text views
 * for a course name and a course count. inflate builds the tree and passes it to bind, which finds
 * the three children in a fixed order and stops at the first missing one. The root is exposed
 * twice, once through getRoot and once as vItemContainer.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemGridThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivThemeCover;

  @NonNull
  public final TextView tvThemeCourseCount;

  @NonNull
  public final TextView tvThemeCourseName;

  /**
   * Same object as the root view; bind assigns it by cast rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout vItemContainer;

  private ItemGridThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivThemeCover, @NonNull TextView tvThemeCourseCount,
      @NonNull TextView tvThemeCourseName, @NonNull RelativeLayout vItemContainer) {
    this.rootView = rootView;
    this.ivThemeCover = ivThemeCover;
    this.tvThemeCourseCount = tvThemeCourseCount;
    this.tvThemeCourseName = tvThemeCourseName;
    this.vItemContainer = vItemContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated layout's own root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.item_grid_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridThemeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cover, count, name. If tv_theme_course_count is absent, for example, id stays at
    // that value, tv_theme_course_name is not searched, and the message below names
    // tv_theme_course_count.
    missingId: {
      id = R.id.iv_theme_cover;
      AppCompatImageView ivThemeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeCover == null) {
        break missingId;
      }

      id = R.id.tv_theme_course_count;
      TextView tvThemeCourseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeCourseCount == null) {
        break missingId;
      }

      id = R.id.tv_theme_course_name;
      TextView tvThemeCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeCourseName == null) {
        break missingId;
      }

      // The root itself fills this field, so no id check can fail here.
      RelativeLayout vItemContainer = (RelativeLayout) rootView;

      return new ItemGridThemeBinding((RelativeLayout) rootView, ivThemeCover, tvThemeCourseCount,
          tvThemeCourseName, vItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
