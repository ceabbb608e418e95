/*
 * Binds the course recommendation card layout, rooted at a ConstraintLayout, to typed references
 * for its texts, images and nested card container. inflate builds the view tree and passes its
 * root to bind, which may also be used on an already inflated view of this layout. bind makes nine
 * child lookups in order and throws NullPointerException with the resource name of the first one
 * that returns null. itemView is not a lookup but the root itself, so it and getRoot() are one
 * object.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCourseRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCourseListAll;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final RoundedImageView imgCourseImgUrl;

  @NonNull
  public final TextView imgCourseTag;

  /**
   * Same object as rootView; bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ConstraintLayout layCourseCard;

  @NonNull
  public final TextView tvCourseDesc;

  @NonNull
  public final TextView tvCourseSecondTitle;

  @NonNull
  public final TextView tvCourseTagTitle;

  @NonNull
  public final TextView tvCourseTitle;

  private ItemCourseRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCourseListAll, @NonNull ImageView imgCategory,
      @NonNull RoundedImageView imgCourseImgUrl, @NonNull TextView imgCourseTag,
      @NonNull ConstraintLayout itemView, @NonNull ConstraintLayout layCourseCard,
      @NonNull TextView tvCourseDesc, @NonNull TextView tvCourseSecondTitle,
      @NonNull TextView tvCourseTagTitle, @NonNull TextView tvCourseTitle) {
    this.rootView = rootView;
    this.btnCourseListAll = btnCourseListAll;
    this.imgCategory = imgCategory;
    this.imgCourseImgUrl = imgCourseImgUrl;
    this.imgCourseTag = imgCourseTag;
    this.itemView = itemView;
    this.layCourseCard = layCourseCard;
    this.tvCourseDesc = tvCourseDesc;
    this.tvCourseSecondTitle = tvCourseSecondTitle;
    this.tvCourseTagTitle = tvCourseTagTitle;
    this.tvCourseTitle = tvCourseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching happens afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break leaves id at the first missing view, and
    // no later view is checked.
    missingId: {
      id = R.id.btn_course_list_all;
      // The found view is cast to the local's declared type, so a view of an incompatible class
      // under this ID throws ClassCastException instead of breaking out.
      TextView btnCourseListAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseListAll == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_courseImgUrl;
      RoundedImageView imgCourseImgUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseImgUrl == null) {
        break missingId;
      }

      id = R.id.img_course_tag;
      TextView imgCourseTag = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseTag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first four
      // lookups have succeeded.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.lay_course_card;
      ConstraintLayout layCourseCard = ViewBindings.findChildViewById(rootView, id);
      if (layCourseCard == null) {
        break missingId;
      }

      id = R.id.tv_courseDesc;
      TextView tvCourseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDesc == null) {
        break missingId;
      }

      id = R.id.tv_course_second_title;
      TextView tvCourseSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_course_tag_title;
      TextView tvCourseTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_courseTitle;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      // This cast repeats the one made for itemView, so it cannot fail once execution reaches
      // here.
      return new ItemCourseRecommendBinding((ConstraintLayout) rootView, btnCourseListAll,
          imgCategory, imgCourseImgUrl, imgCourseTag, itemView, layCourseCard, tvCourseDesc,
          tvCourseSecondTitle, tvCourseTagTitle, tvCourseTitle);
    }
    // For example, if tv_course_tag_title is absent, the first seven lookups succeed, id is set to
    // R.id.tv_course_tag_title, and that ID's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
