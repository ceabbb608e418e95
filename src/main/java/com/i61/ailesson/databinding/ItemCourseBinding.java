/*
 * Binds the item_course layout. inflate builds the view tree, and bind walks it, collecting
 * thirty-three child views by id plus the ConstraintLayout root, then passes them all to the
 * private constructor. bind checks ids in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names it, so a returned binding never has a null field. The
 * root is exposed twice: as rootView through getRoot and as the public itemView field, both
 * holding the same object. Children typed as CourseStatusView, RoundedImageView or CardView must
 * be those classes in the layout, or the typed assignment in bind fails.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot to satisfy ViewBinding. It holds the same instance as itemView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCourseListAll;

  /**
   * A type from com.i61.ailesson.common.view, so the view under course_status_view must be this
   * class or a subclass.
   */
  @NonNull
  public final CourseStatusView courseStatusView;

  /**
   * Declared as a plain View, so any view class under divider_add_teacher passes bind.
   */
  @NonNull
  public final View dividerAddTeacher;

  @NonNull
  public final FrameLayout flCourse;

  @NonNull
  public final ImageView iconAddTeacher;

  @NonNull
  public final ImageView iconExpandArrow;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final ImageView iconMyMedal;

  @NonNull
  public final ImageView imgCategory;

  /**
   * RoundedImageView comes from the com.makeramen library. imgDone uses the same class, so both
   * ids must name that type in the layout.
   */
  @NonNull
  public final RoundedImageView imgCourseImgUrl;

  @NonNull
  public final TextView imgCourseTag;

  @NonNull
  public final RoundedImageView imgDone;

  /**
   * Not looked up by id. bind fills it with the root itself, so it is never a child, and it is the
   * same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ConstraintLayout layAddTeacher;

  @NonNull
  public final ConstraintLayout layCourseCard;

  /**
   * CardView comes from androidx.cardview. This field and tvCard both need a CardView in the
   * layout under their ids.
   */
  @NonNull
  public final CardView layCourseImg;

  @NonNull
  public final ConstraintLayout layTvContent;

  @NonNull
  public final ConstraintLayout layUploadCanReward;

  @NonNull
  public final LinearLayout llJinbi;

  @NonNull
  public final RelativeLayout toUnlockLay;

  @NonNull
  public final TextView tvAddTeacher;

  @NonNull
  public final TextView tvAddTeacherTips;

  @NonNull
  public final CardView tvCard;

  @NonNull
  public final TextView tvCourseNum;

  @NonNull
  public final TextView tvCourseStage;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final ImageView tvCover;

  @NonNull
  public final ImageView tvCoverLock;

  @NonNull
  public final TextView tvCoverLockText;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvJinbi;

  @NonNull
  public final TextView tvLockText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout tvUnlockLay;

  /**
   * Private, so bind is the only caller, and it supplies every argument only after all lookups
   * succeed. Many neighbouring parameters share a type, so the argument order in bind must match
   * this list exactly: a swap would still compile but would bind the wrong views.
   */
  private ItemCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCourseListAll, @NonNull CourseStatusView courseStatusView,
      @NonNull View dividerAddTeacher, @NonNull FrameLayout flCourse,
      @NonNull ImageView iconAddTeacher, @NonNull ImageView iconExpandArrow,
      @NonNull ImageView iconLock, @NonNull ImageView iconMyMedal, @NonNull ImageView imgCategory,
      @NonNull RoundedImageView imgCourseImgUrl, @NonNull TextView imgCourseTag,
      @NonNull RoundedImageView imgDone, @NonNull ConstraintLayout itemView,
      @NonNull ConstraintLayout layAddTeacher, @NonNull ConstraintLayout layCourseCard,
      @NonNull CardView layCourseImg, @NonNull ConstraintLayout layTvContent,
      @NonNull ConstraintLayout layUploadCanReward, @NonNull LinearLayout llJinbi,
      @NonNull RelativeLayout toUnlockLay, @NonNull TextView tvAddTeacher,
      @NonNull TextView tvAddTeacherTips, @NonNull CardView tvCard, @NonNull TextView tvCourseNum,
      @NonNull TextView tvCourseStage, @NonNull TextView tvCourseTitle, @NonNull ImageView tvCover,
      @NonNull ImageView tvCoverLock, @NonNull TextView tvCoverLockText, @NonNull TextView tvDesc,
      @NonNull TextView tvJinbi, @NonNull TextView tvLockText, @NonNull TextView tvTitle,
      @NonNull RelativeLayout tvUnlockLay) {
    this.rootView = rootView;
    this.btnCourseListAll = btnCourseListAll;
    this.courseStatusView = courseStatusView;
    this.dividerAddTeacher = dividerAddTeacher;
    this.flCourse = flCourse;
    this.iconAddTeacher = iconAddTeacher;
    this.iconExpandArrow = iconExpandArrow;
    this.iconLock = iconLock;
    this.iconMyMedal = iconMyMedal;
    this.imgCategory = imgCategory;
    this.imgCourseImgUrl = imgCourseImgUrl;
    this.imgCourseTag = imgCourseTag;
    this.imgDone = imgDone;
    this.itemView = itemView;
    this.layAddTeacher = layAddTeacher;
    this.layCourseCard = layCourseCard;
    this.layCourseImg = layCourseImg;
    this.layTvContent = layTvContent;
    this.layUploadCanReward = layUploadCanReward;
    this.llJinbi = llJinbi;
    this.toUnlockLay = toUnlockLay;
    this.tvAddTeacher = tvAddTeacher;
    this.tvAddTeacherTips = tvAddTeacherTips;
    this.tvCard = tvCard;
    this.tvCourseNum = tvCourseNum;
    this.tvCourseStage = tvCourseStage;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCover = tvCover;
    this.tvCoverLock = tvCoverLock;
    this.tvCoverLockText = tvCoverLockText;
    this.tvDesc = tvDesc;
    this.tvJinbi = tvJinbi;
    this.tvLockText = tvLockText;
    this.tvTitle = tvTitle;
    this.tvUnlockLay = tvUnlockLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as the public itemView field.
    return rootView;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout parameters on the XML root are dropped, and the
    // caller must attach the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams from it
    // without adding the view. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still held in "id".
    int id;
    missingId: {
      // Checked first, so a root with none of the expected children reports btn_course_list_all.
      id = R.id.btn_course_list_all;
      TextView btnCourseListAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseListAll == null) {
        break missingId;
      }

      id = R.id.course_status_view;
      CourseStatusView courseStatusView = ViewBindings.findChildViewById(rootView, id);
      if (courseStatusView == null) {
        break missingId;
      }

      id = R.id.divider_add_teacher;
      View dividerAddTeacher = ViewBindings.findChildViewById(rootView, id);
      if (dividerAddTeacher == null) {
        break missingId;
      }

      id = R.id.fl_course;
      FrameLayout flCourse = ViewBindings.findChildViewById(rootView, id);
      if (flCourse == null) {
        break missingId;
      }

      id = R.id.icon_add_teacher;
      ImageView iconAddTeacher = ViewBindings.findChildViewById(rootView, id);
      if (iconAddTeacher == null) {
        break missingId;
      }

      id = R.id.icon_expand_arrow;
      ImageView iconExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconExpandArrow == null) {
        break missingId;
      }

      id = R.id.icon_lock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.icon_my_medal;
      ImageView iconMyMedal = ViewBindings.findChildViewById(rootView, id);
      if (iconMyMedal == null) {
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

      // This cast sits between lookups. A root that is not a ConstraintLayout throws a
      // ClassCastException here only if the first twelve children were all found; otherwise an
      // earlier break reports a missing id first.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.lay_add_teacher;
      ConstraintLayout layAddTeacher = ViewBindings.findChildViewById(rootView, id);
      if (layAddTeacher == null) {
        break missingId;
      }

      id = R.id.lay_course_card;
      ConstraintLayout layCourseCard = ViewBindings.findChildViewById(rootView, id);
      if (layCourseCard == null) {
        break missingId;
      }

      id = R.id.lay_courseImg;
      CardView layCourseImg = ViewBindings.findChildViewById(rootView, id);
      if (layCourseImg == null) {
        break missingId;
      }

      id = R.id.lay_tv_content;
      ConstraintLayout layTvContent = ViewBindings.findChildViewById(rootView, id);
      if (layTvContent == null) {
        break missingId;
      }

      id = R.id.lay_uploadCanReward;
      ConstraintLayout layUploadCanReward = ViewBindings.findChildViewById(rootView, id);
      if (layUploadCanReward == null) {
        break missingId;
      }

      id = R.id.ll_jinbi;
      LinearLayout llJinbi = ViewBindings.findChildViewById(rootView, id);
      if (llJinbi == null) {
        break missingId;
      }

      id = R.id.to_unlock_lay;
      RelativeLayout toUnlockLay = ViewBindings.findChildViewById(rootView, id);
      if (toUnlockLay == null) {
        break missingId;
      }

      id = R.id.tv_add_teacher;
      TextView tvAddTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTeacher == null) {
        break missingId;
      }

      id = R.id.tv_add_teacher_tips;
      TextView tvAddTeacherTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTeacherTips == null) {
        break missingId;
      }

      // tv_card is looked up as a CardView, not a TextView, so its class in the layout decides
      // whether this assignment succeeds.
      id = R.id.tv_card;
      CardView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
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

      id = R.id.tv_cover;
      ImageView tvCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tv_cover_lock;
      ImageView tvCoverLock = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverLock == null) {
        break missingId;
      }

      id = R.id.tv_cover_lock_text;
      TextView tvCoverLockText = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverLockText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_jinbi;
      TextView tvJinbi = ViewBindings.findChildViewById(rootView, id);
      if (tvJinbi == null) {
        break missingId;
      }

      id = R.id.tv_lock_text;
      TextView tvLockText = ViewBindings.findChildViewById(rootView, id);
      if (tvLockText == null) {
        break missingId;
      }

      // Uses the id constant from the com.i61.im R class rather than this module's.
      // findChildViewById compares it with the ids in the subtree of rootView like any other.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last check. Reaching the return below means all thirty-three lookups returned
      // non-null.
      id = R.id.tv_unlock_lay;
      RelativeLayout tvUnlockLay = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockLay == null) {
        break missingId;
      }

      // rootView is cast again here. The itemView cast has already succeeded on the same object,
      // so this one cannot fail, and both arguments carry the same reference.
      return new ItemCourseBinding((ConstraintLayout) rootView, btnCourseListAll, courseStatusView,
          dividerAddTeacher, flCourse, iconAddTeacher, iconExpandArrow, iconLock, iconMyMedal,
          imgCategory, imgCourseImgUrl, imgCourseTag, imgDone, itemView, layAddTeacher,
          layCourseCard, layCourseImg, layTvContent, layUploadCanReward, llJinbi, toUnlockLay,
          tvAddTeacher, tvAddTeacherTips, tvCard, tvCourseNum, tvCourseStage, tvCourseTitle, tvCover,
          tvCoverLock, tvCoverLockText, tvDesc, tvJinbi, tvLockText, tvTitle, tvUnlockLay);
    }
    // Reached only through a break. id holds the constant of the failed lookup, which
    // getResourceName turns into a package:id/name string. For example, it ends in id/tv_desc when
    // tv_desc was missing and every earlier child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
