/*
 * Wraps the cms_item_expand_course_hor layout, a RelativeLayout root with a rounded cover image, a
 * placeholder image, three text views and a TagsView. inflate builds the tree, and bind looks up
 * the six children in order, so the first absent id is the one reported in the
 * NullPointerException. When all are present, the binding holds each one as a final field.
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
import com.i61.ailesson.mvp.ui.widget.TagsView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CmsItemExpandCourseHorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final ImageView ivPlaceHolder;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvObviousTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TagsView vTagsContainer;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is null.
   */
  private CmsItemExpandCourseHorBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivCover, @NonNull ImageView ivPlaceHolder,
      @NonNull TextView tvContent, @NonNull TextView tvObviousTag, @NonNull TextView tvTitle,
      @NonNull TagsView vTagsContainer) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlaceHolder = ivPlaceHolder;
    this.tvContent = tvContent;
    this.tvObviousTag = tvObviousTag;
    this.tvTitle = tvTitle;
    this.vTagsContainer = vTagsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsItemExpandCourseHorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsItemExpandCourseHorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the root is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cms_item_expand_course_hor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsItemExpandCourseHorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_place_holder;
      ImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_obvious_tag;
      TextView tvObviousTag = ViewBindings.findChildViewById(rootView, id);
      if (tvObviousTag == null) {
        break missingId;
      }

      // The title id comes from com.i61.im.R instead of this module's R, so the layout must
      // declare the title with that id.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked last, so if both tv_title and v_tags_container were missing, only tv_title would
      // be reported.
      id = R.id.v_tags_container;
      TagsView vTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vTagsContainer == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new CmsItemExpandCourseHorBinding((RelativeLayout) rootView, ivCover, ivPlaceHolder,
          tvContent, tvObviousTag, tvTitle, vTagsContainer);
    }
    // For example, a failed tv_obvious_tag lookup leaves id at R.id.tv_obvious_tag, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
