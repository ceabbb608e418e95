/*
 * Binds the course preparation card layout to typed references for its texts, images and nested
 * card container. inflate creates the view tree and passes the root to bind, which may also be
 * used on a view already inflated from this layout. bind makes nine child lookups in order and
 * returns a binding only if all succeed, otherwise throwing NullPointerException carrying the
 * first missing child's resource name. itemView is not looked up but is the root itself, so
 * itemView and getRoot() return the same ConstraintLayout.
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

public final class ItemCoursePrepareCardV2Binding implements ViewBinding {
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

  @NonNull
  public final RoundedImageView imgDone;

  /**
   * Same object as rootView; bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ConstraintLayout layCourseCard;

  @NonNull
  public final TextView tvCourseNum;

  @NonNull
  public final TextView tvCourseStage;

  @NonNull
  public final TextView tvCourseTitle;

  private ItemCoursePrepareCardV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCourseListAll, @NonNull ImageView imgCategory,
      @NonNull RoundedImageView imgCourseImgUrl, @NonNull TextView imgCourseTag,
      @NonNull RoundedImageView imgDone, @NonNull ConstraintLayout itemView,
      @NonNull ConstraintLayout layCourseCard, @NonNull TextView tvCourseNum,
      @NonNull TextView tvCourseStage, @NonNull TextView tvCourseTitle) {
    this.rootView = rootView;
    this.btnCourseListAll = btnCourseListAll;
    this.imgCategory = imgCategory;
    this.imgCourseImgUrl = imgCourseImgUrl;
    this.imgCourseTag = imgCourseTag;
    this.imgDone = imgDone;
    this.itemView = itemView;
    this.layCourseCard = layCourseCard;
    this.tvCourseNum = tvCourseNum;
    this.tvCourseStage = tvCourseStage;
    this.tvCourseTitle = tvCourseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoursePrepareCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoursePrepareCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters, then adds the view
    // manually; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_prepare_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursePrepareCardV2Binding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the ID is stored in id, so a break leaves id pointing at the view that
    // was not found, and no later view is checked.
    missingId: {
      id = R.id.btn_course_list_all;
      // The found view is cast to the local's declared type, so a view of an incompatible class
      // under this ID throws ClassCastException rather than breaking out.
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

      id = R.id.img_done;
      RoundedImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      // No null check is needed because this is the argument itself; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the first five lookups have
      // succeeded.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.lay_course_card;
      ConstraintLayout layCourseCard = ViewBindings.findChildViewById(rootView, id);
      if (layCourseCard == null) {
        break missingId;
      }

      id = R.id.tv_course_num;
      TextView tvCourseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseNum == null) {
        break missingId;
      }

      id = R.id.tv_course_stage;
      TextView tvCourseStage = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseStage == null) {
        break missingId;
      }

      id = R.id.tv_courseTitle;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      // This cast repeats the one made for itemView, so it cannot fail once execution reaches
      // here.
      return new ItemCoursePrepareCardV2Binding((ConstraintLayout) rootView, btnCourseListAll,
          imgCategory, imgCourseImgUrl, imgCourseTag, imgDone, itemView, layCourseCard,
          tvCourseNum, tvCourseStage, tvCourseTitle);
    }
    // For example, if img_done is absent, the first four lookups succeed, id is set to
    // R.id.img_done, the null check breaks, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
