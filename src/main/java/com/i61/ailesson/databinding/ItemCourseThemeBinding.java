/*
 * Binds the item_course_theme layout, the largest of these holders, with seventeen children looked
 * up by id plus the root. inflate builds the tree and passes it to bind. bind walks a fixed list
 * of ids, stops at the first one it cannot find, and throws a NullPointerException naming it. Only
 * after every lookup succeeds does it call the private constructor, so each public field is
 * non-null for the holder's whole life. The root ConstraintLayout serves as both getRoot and
 * itemView. Some ids, such as img_courseImgUrl and lay_course_card, are shared with
 * item_course_record but are typed separately here.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.CourseStatusView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCourseThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCourseListAll;

  @NonNull
  public final CourseStatusView courseStatusView;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final RoundedImageView imgCourseImgUrl;

  @NonNull
  public final TextView imgCourseTag;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ImageView ivCourseBlur;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ConstraintLayout layCourseCard;

  @NonNull
  public final CardView layCourseImg;

  @NonNull
  public final LinearLayout llCourseStatus;

  @NonNull
  public final RelativeLayout toUnlockLay;

  @NonNull
  public final TextView tvCourseNum;

  @NonNull
  public final TextView tvCourseStage;

  @NonNull
  public final TextView tvCourseStatus;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvLockText;

  /**
   * Only bind calls this, with nineteen views that are already checked. Each one is stored as
   * given and none is looked up again later.
   */
  private ItemCourseThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCourseListAll, @NonNull CourseStatusView courseStatusView,
      @NonNull ImageView iconLock, @NonNull ImageView imgCategory,
      @NonNull RoundedImageView imgCourseImgUrl, @NonNull TextView imgCourseTag,
      @NonNull ConstraintLayout itemView, @NonNull ImageView ivCourseBlur,
      @NonNull ImageView ivStatus, @NonNull ConstraintLayout layCourseCard,
      @NonNull CardView layCourseImg, @NonNull LinearLayout llCourseStatus,
      @NonNull RelativeLayout toUnlockLay, @NonNull TextView tvCourseNum,
      @NonNull TextView tvCourseStage, @NonNull TextView tvCourseStatus,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvLockText) {
    this.rootView = rootView;
    this.btnCourseListAll = btnCourseListAll;
    this.courseStatusView = courseStatusView;
    this.iconLock = iconLock;
    this.imgCategory = imgCategory;
    this.imgCourseImgUrl = imgCourseImgUrl;
    this.imgCourseTag = imgCourseTag;
    this.itemView = itemView;
    this.ivCourseBlur = ivCourseBlur;
    this.ivStatus = ivStatus;
    this.layCourseCard = layCourseCard;
    this.layCourseImg = layCourseImg;
    this.llCourseStatus = llCourseStatus;
    this.toUnlockLay = toUnlockLay;
    this.tvCourseNum = tvCourseNum;
    this.tvCourseStage = tvCourseStage;
    this.tvCourseStatus = tvCourseStatus;
    this.tvCourseTitle = tvCourseTitle;
    this.tvLockText = tvLockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so if attachToParent is true with a null parent,
    // addView throws.
    View root = inflater.inflate(R.layout.item_course_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseThemeBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = com.i61.ailesson.R.id.btn_course_list_all;
      TextView btnCourseListAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseListAll == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.course_status_view;
      // findChildViewById is generic, so the result is cast to the local's declared type. A view
      // that has this id but a different class throws ClassCastException instead of taking the
      // missing-id path.
      CourseStatusView courseStatusView = ViewBindings.findChildViewById(rootView, id);
      if (courseStatusView == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.icon_lock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      // In item_course_record this id is bound as a plain ImageView. Here it must be a
      // RoundedImageView, or the cast described above fails.
      id = com.i61.ailesson.R.id.img_courseImgUrl;
      RoundedImageView imgCourseImgUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseImgUrl == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.img_course_tag;
      TextView imgCourseTag = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseTag == null) {
        break missingId;
      }

      // Taking the root as itemView is not a lookup, so its place in this sequence does not change
      // which missing id gets reported.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = com.i61.ailesson.R.id.iv_course_blur;
      ImageView ivCourseBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseBlur == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The search goes by id under this root only, so sharing lay_course_card with another layout
      // does not clash.
      id = com.i61.ailesson.R.id.lay_course_card;
      ConstraintLayout layCourseCard = ViewBindings.findChildViewById(rootView, id);
      if (layCourseCard == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.lay_courseImg;
      CardView layCourseImg = ViewBindings.findChildViewById(rootView, id);
      if (layCourseImg == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.ll_course_status;
      LinearLayout llCourseStatus = ViewBindings.findChildViewById(rootView, id);
      if (llCourseStatus == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.to_unlock_lay;
      RelativeLayout toUnlockLay = ViewBindings.findChildViewById(rootView, id);
      if (toUnlockLay == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_num;
      TextView tvCourseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseNum == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_stage;
      TextView tvCourseStage = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseStage == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_course_status;
      TextView tvCourseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseStatus == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_courseTitle;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.tv_lock_text;
      TextView tvLockText = ViewBindings.findChildViewById(rootView, id);
      if (tvLockText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many neighbours are TextView
      // or ImageView, so swapping two of them would still compile and silently point fields at the
      // wrong views.
      return new ItemCourseThemeBinding((ConstraintLayout) rootView, btnCourseListAll,
          courseStatusView, iconLock, imgCategory, imgCourseImgUrl, imgCourseTag, itemView,
          ivCourseBlur, ivStatus, layCourseCard, layCourseImg, llCourseStatus, toUnlockLay,
          tvCourseNum, tvCourseStage, tvCourseStatus, tvCourseTitle, tvLockText);
    }
    // Reached only through a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
