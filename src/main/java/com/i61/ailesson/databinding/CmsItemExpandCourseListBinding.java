/*
 * Wraps the cms_item_expand_course_list layout, a RelativeLayout root holding a title icon, a
 * title text and a nested RelativeLayout container. inflate creates the tree, and bind resolves
 * these three children in order. It throws a NullPointerException naming the first missing id, so
 * callers get either a complete binding or an exception.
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

public final class CmsItemExpandCourseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Looked up by id under the root, unlike rootView, which is the inflated root itself.
   */
  @NonNull
  public final RelativeLayout vCourseTitleContainer;

  private CmsItemExpandCourseListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTitleIcon, @NonNull TextView tvTitle,
      @NonNull RelativeLayout vCourseTitleContainer) {
    this.rootView = rootView;
    this.ivTitleIcon = ivTitleIcon;
    this.tvTitle = tvTitle;
    this.vCourseTitleContainer = vCourseTitleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsItemExpandCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsItemExpandCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachToRoot is false so the root can be added
    // separately.
    View root = inflater.inflate(R.layout.cms_item_expand_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsItemExpandCourseListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_title_icon;
      ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      // The title id comes from com.i61.im.R, not this module's R.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_course_title_container;
      RelativeLayout vCourseTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vCourseTitleContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new CmsItemExpandCourseListBinding((RelativeLayout) rootView, ivTitleIcon, tvTitle,
          vCourseTitleContainer);
    }
    // Only reached through a break, so id names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
