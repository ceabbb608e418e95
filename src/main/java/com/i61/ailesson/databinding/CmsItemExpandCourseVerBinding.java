/*
 * Exposes the views of the cms_item_expand_course_ver layout as typed fields: cover, placeholder,
 * text lines, tag view and their containers. inflate creates the view tree and passes its root to
 * bind, which looks up each child by ID in order and throws on the first one missing.
 * vItemContainer is not looked up: it is the root itself, so it and getRoot refer to the same
 * view.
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
import com.i61.ailesson.mvp.ui.widget.TagsView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CmsItemExpandCourseVerBinding implements ViewBinding {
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
  public final LinearLayout vInfoContainer;

  @NonNull
  public final RelativeLayout vItemContainer;

  @NonNull
  public final TagsView vTagsContainer;

  private CmsItemExpandCourseVerBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivCover, @NonNull ImageView ivPlaceHolder,
      @NonNull TextView tvContent, @NonNull TextView tvObviousTag, @NonNull TextView tvTitle,
      @NonNull LinearLayout vInfoContainer, @NonNull RelativeLayout vItemContainer,
      @NonNull TagsView vTagsContainer) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlaceHolder = ivPlaceHolder;
    this.tvContent = tvContent;
    this.tvObviousTag = tvObviousTag;
    this.tvTitle = tvTitle;
    this.vInfoContainer = vInfoContainer;
    this.vItemContainer = vItemContainer;
    this.vTagsContainer = vTagsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsItemExpandCourseVerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsItemExpandCourseVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent is used only for layout params; the addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_item_expand_course_ver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsItemExpandCourseVerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID. For example, if iv_cover
    // and iv_place_holder resolve but tv_content does not, the exception names tv_content and the
    // later views are never searched.
    missingId: {
      id = R.id.iv_cover;
      // The generic result is cast to RoundedImageView at this assignment, so a view of another
      // class under this ID throws ClassCastException rather than yielding null.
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

      // Uses the ID declared in the com.i61.im R class, not the app's R.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_info_container;
      LinearLayout vInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (vInfoContainer == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is cast directly. It
      // needs no null check because it is the method's argument.
      RelativeLayout vItemContainer = (RelativeLayout) rootView;

      id = R.id.v_tags_container;
      TagsView vTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vTagsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new CmsItemExpandCourseVerBinding((RelativeLayout) rootView, ivCover, ivPlaceHolder,
          tvContent, tvObviousTag, tvTitle, vInfoContainer, vItemContainer, vTagsContainer);
    }
    // Only reached through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
