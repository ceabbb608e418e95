/*
 * Binds the item_comment_info layout. inflate builds the view tree, bind looks up twelve required
 * children by id, and the private constructor stores them with the root in final fields. Both
 * inflate overloads end in bind, so a binding made either way passes the same checks. bind either
 * returns a binding with every field filled or throws a NullPointerException naming the first id
 * it could not find. The root must be a LinearLayout, because bind casts it.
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
import com.i61.base.widget.RoundImageView;

public final class ItemCommentInfoBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. getRoot hands it back as the view the caller places in a
   * hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bg2;

  @NonNull
  public final ImageView imgWork;

  @NonNull
  public final LinearLayout layReportUser;

  /**
   * Declared as a plain View, so any view class under report_audio_button satisfies bind, but only
   * View methods are available without a cast.
   */
  @NonNull
  public final View reportAudioButton;

  @NonNull
  public final ImageView reportAudioImg;

  @NonNull
  public final TextView reportAudioTime;

  @NonNull
  public final RelativeLayout reportCommentArea;

  /**
   * RoundImageView comes from the com.i61.base widget package. The layout must use that class for
   * report_user_avatar, or the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RoundImageView reportUserAvatar;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView viewRedDot;

  /**
   * Private, so bind is the only caller, and it passes each argument only after that argument's
   * null check has passed.
   */
  private ItemCommentInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg2,
      @NonNull ImageView imgWork, @NonNull LinearLayout layReportUser, @NonNull View reportAudioButton,
      @NonNull ImageView reportAudioImg, @NonNull TextView reportAudioTime,
      @NonNull RelativeLayout reportCommentArea, @NonNull RoundImageView reportUserAvatar,
      @NonNull TextView tvBg, @NonNull TextView tvTeacherName, @NonNull TextView tvTitle,
      @NonNull TextView viewRedDot) {
    this.rootView = rootView;
    this.bg2 = bg2;
    this.imgWork = imgWork;
    this.layReportUser = layReportUser;
    this.reportAudioButton = reportAudioButton;
    this.reportAudioImg = reportAudioImg;
    this.reportAudioTime = reportAudioTime;
    this.reportCommentArea = reportCommentArea;
    this.reportUserAvatar = reportUserAvatar;
    this.tvBg = tvBg;
    this.tvTeacherName = tvTeacherName;
    this.tvTitle = tvTitle;
    this.viewRedDot = viewRedDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent here only lets the inflater build
    // LayoutParams. The addView below does the attaching, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_comment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentInfoBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.bg2;
      LinearLayout bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.img_work;
      ImageView imgWork = ViewBindings.findChildViewById(rootView, id);
      if (imgWork == null) {
        break missingId;
      }

      id = R.id.lay_report_user;
      LinearLayout layReportUser = ViewBindings.findChildViewById(rootView, id);
      if (layReportUser == null) {
        break missingId;
      }

      id = R.id.report_audio_button;
      View reportAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (reportAudioButton == null) {
        break missingId;
      }

      id = R.id.report_audio_img;
      ImageView reportAudioImg = ViewBindings.findChildViewById(rootView, id);
      if (reportAudioImg == null) {
        break missingId;
      }

      id = R.id.report_audio_time;
      TextView reportAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (reportAudioTime == null) {
        break missingId;
      }

      id = R.id.report_comment_area;
      RelativeLayout reportCommentArea = ViewBindings.findChildViewById(rootView, id);
      if (reportCommentArea == null) {
        break missingId;
      }

      id = R.id.report_user_avatar;
      RoundImageView reportUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (reportUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      TextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // This id is taken from the com.i61.im R class, not from this module's R. The lookup still
      // matches it against the ids in the subtree of rootView.
      id = com.i61.im.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_red_dot;
      TextView viewRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRedDot == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException if bind was handed a root of another
      // type.
      return new ItemCommentInfoBinding((LinearLayout) rootView, bg2, imgWork, layReportUser,
          reportAudioButton, reportAudioImg, reportAudioTime, reportCommentArea, reportUserAvatar,
          tvBg, tvTeacherName, tvTitle, viewRedDot);
    }
    // Reached only through a break. getResourceName turns the held int into a package:type/entry
    // string, which ends in id/report_audio_img when that child was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
