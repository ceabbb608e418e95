/*
 * Binds the views of the cms_item_expand_course_multi_pages layout to typed fields, so callers can
 * reach the banner, its indicator, the title and guide views without repeated lookups. Either
 * inflate overload builds the layout and hands the root to bind. bind resolves each child by ID in
 * a fixed order and creates the binding only once all of them are found.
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
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class CmsItemExpandCourseMultiPagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner courseBanner;

  @NonNull
  public final RectangleIndicator courseIndicator;

  @NonNull
  public final ImageView ivGuideIcon;

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final TextView tvGuideTxt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout vCourseTitleContainer;

  @NonNull
  public final LinearLayout vRightContainer;

  private CmsItemExpandCourseMultiPagesBinding(@NonNull RelativeLayout rootView,
      @NonNull Banner courseBanner, @NonNull RectangleIndicator courseIndicator,
      @NonNull ImageView ivGuideIcon, @NonNull ImageView ivTitleIcon, @NonNull TextView tvGuideTxt,
      @NonNull TextView tvTitle, @NonNull RelativeLayout vCourseTitleContainer,
      @NonNull LinearLayout vRightContainer) {
    this.rootView = rootView;
    this.courseBanner = courseBanner;
    this.courseIndicator = courseIndicator;
    this.ivGuideIcon = ivGuideIcon;
    this.ivTitleIcon = ivTitleIcon;
    this.tvGuideTxt = tvGuideTxt;
    this.tvTitle = tvTitle;
    this.vCourseTitleContainer = vCourseTitleContainer;
    this.vRightContainer = vRightContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsItemExpandCourseMultiPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsItemExpandCourseMultiPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so parent only supplies layout params and attachment happens in
    // the next step. parent must not be null when attachToParent is true, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.cms_item_expand_course_multi_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsItemExpandCourseMultiPagesBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break names the first view that was
    // not found. For example, if course_banner resolves but course_indicator does not, id is still
    // R.id.course_indicator and the message reports that name.
    int id;
    missingId: {
      id = R.id.course_banner;
      Banner courseBanner = ViewBindings.findChildViewById(rootView, id);
      if (courseBanner == null) {
        break missingId;
      }

      id = R.id.course_indicator;
      RectangleIndicator courseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (courseIndicator == null) {
        break missingId;
      }

      id = R.id.iv_guide_icon;
      ImageView ivGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideIcon == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.tv_guide_txt;
      TextView tvGuideTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTxt == null) {
        break missingId;
      }

      // This ID comes from the com.i61.im R class rather than the app's own R.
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

      id = R.id.v_right_container;
      LinearLayout vRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (vRightContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new CmsItemExpandCourseMultiPagesBinding((RelativeLayout) rootView, courseBanner,
          courseIndicator, ivGuideIcon, ivTitleIcon, tvGuideTxt, tvTitle, vCourseTitleContainer,
          vRightContainer);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
