/*
 * Binds the central course card item layout, a FrameLayout root holding a CourseCardStateView,
 * several images including a RoundedImageView and ivCourseBlur, a lock icon with its text, and
 * several text fields. Both inflate overloads load item_central_course_card and pass the root to
 * bind, which resolves thirteen children by id in declaration order and reuses the root itself as
 * llItem. Any missing child aborts the binding with the resource name of the first absent id, so
 * no field is null once the object exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.CourseCardStateView;
import com.i61.base.widget.ExcludeFontPaddingTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCentralCourseCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CourseCardStateView courseCardView;

  @NonNull
  public final FrameLayout flCourse;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final RoundedImageView ivCourse;

  @NonNull
  public final ImageView ivCourseBlur;

  @NonNull
  public final ImageView ivLock;

  /**
   * This is the FrameLayout root, the same object getRoot returns, not a child view.
   */
  @NonNull
  public final FrameLayout llItem;

  @NonNull
  public final LinearLayout llJinbi;

  @NonNull
  public final RelativeLayout rlUnlockLay;

  @NonNull
  public final ExcludeFontPaddingTextView tvCourseAct;

  @NonNull
  public final TextView tvCourseDesc;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvJinbi;

  @NonNull
  public final TextView tvLockText;

  /**
   * Takes views that are already resolved; it is private, so instances come only from bind, which
   * checks every argument for null first.
   */
  private ItemCentralCourseCardBinding(@NonNull FrameLayout rootView,
      @NonNull CourseCardStateView courseCardView, @NonNull FrameLayout flCourse,
      @NonNull ImageView ivCategory, @NonNull RoundedImageView ivCourse,
      @NonNull ImageView ivCourseBlur, @NonNull ImageView ivLock, @NonNull FrameLayout llItem,
      @NonNull LinearLayout llJinbi, @NonNull RelativeLayout rlUnlockLay,
      @NonNull ExcludeFontPaddingTextView tvCourseAct, @NonNull TextView tvCourseDesc,
      @NonNull TextView tvCourseName, @NonNull TextView tvJinbi, @NonNull TextView tvLockText) {
    this.rootView = rootView;
    this.courseCardView = courseCardView;
    this.flCourse = flCourse;
    this.ivCategory = ivCategory;
    this.ivCourse = ivCourse;
    this.ivCourseBlur = ivCourseBlur;
    this.ivLock = ivLock;
    this.llItem = llItem;
    this.llJinbi = llJinbi;
    this.rlUnlockLay = rlUnlockLay;
    this.tvCourseAct = tvCourseAct;
    this.tvCourseDesc = tvCourseDesc;
    this.tvCourseName = tvCourseName;
    this.tvJinbi = tvJinbi;
    this.tvLockText = tvLockText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving attachment and layout params to the caller.
   */
  @NonNull
  public static ItemCentralCourseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCentralCourseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params for the root
    // without adding it; adding happens only in the branch below, so the root is never attached
    // twice.
    View root = inflater.inflate(R.layout.item_central_course_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCentralCourseCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Views are checked in the order course_card_view, fl_course, iv_category and onward, so when
    // several are missing only the earliest is reported; with both iv_lock and tv_jinbi absent,
    // the message names iv_lock.
    missingId: {
      id = R.id.course_card_view;
      CourseCardStateView courseCardView = ViewBindings.findChildViewById(rootView, id);
      if (courseCardView == null) {
        break missingId;
      }

      id = R.id.fl_course;
      FrameLayout flCourse = ViewBindings.findChildViewById(rootView, id);
      if (flCourse == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.iv_course;
      RoundedImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.iv_course_blur;
      ImageView ivCourseBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseBlur == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById searches only below the root and
      // would not find the root's own id; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout llItem = (FrameLayout) rootView;

      id = R.id.ll_jinbi;
      LinearLayout llJinbi = ViewBindings.findChildViewById(rootView, id);
      if (llJinbi == null) {
        break missingId;
      }

      id = R.id.rl_unlock_lay;
      RelativeLayout rlUnlockLay = ViewBindings.findChildViewById(rootView, id);
      if (rlUnlockLay == null) {
        break missingId;
      }

      id = R.id.tv_course_act;
      ExcludeFontPaddingTextView tvCourseAct = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseAct == null) {
        break missingId;
      }

      id = R.id.tv_course_desc;
      TextView tvCourseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDesc == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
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

      // The root is passed twice, once as rootView and once as llItem, so both references name the
      // same view.
      return new ItemCentralCourseCardBinding((FrameLayout) rootView, courseCardView, flCourse,
          ivCategory, ivCourse, ivCourseBlur, ivLock, llItem, llJinbi, rlUnlockLay, tvCourseAct,
          tvCourseDesc, tvCourseName, tvJinbi, tvLockText);
    }
    // getResourceName maps the id back to a name such as com.i61.ailesson:id/tv_lock_text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
