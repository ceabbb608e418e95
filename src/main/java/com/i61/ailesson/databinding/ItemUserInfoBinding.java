/*
 * Binds the item_user_info layout to typed references: a RelativeLayout root and eleven child
 * views are looked up once and held in final fields, so callers skip repeated findViewById calls.
 * Both inflate overloads end in bind. bind either returns an instance with every view set or
 * throws, and the private constructor is called only from there, so a binding never holds a null
 * view.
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

public final class ItemUserInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it stays private and is exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layUserCenterMyPaintingImg;

  @NonNull
  public final RelativeLayout myStudyReport;

  @NonNull
  public final TextView userCenterCourseDetail;

  @NonNull
  public final ImageView userCenterCourseDetailImg;

  /**
   * Typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View userCenterDivider;

  @NonNull
  public final TextView userCenterMoreService;

  @NonNull
  public final TextView userCenterMyCourse;

  @NonNull
  public final TextView userCenterMyPainting;

  @NonNull
  public final ImageView userCenterMyPaintingImg;

  @NonNull
  public final TextView userCenterStudyReport;

  @NonNull
  public final ImageView userCenterStudyReportImg;

  private ItemUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layUserCenterMyPaintingImg, @NonNull RelativeLayout myStudyReport,
      @NonNull TextView userCenterCourseDetail, @NonNull ImageView userCenterCourseDetailImg,
      @NonNull View userCenterDivider, @NonNull TextView userCenterMoreService,
      @NonNull TextView userCenterMyCourse, @NonNull TextView userCenterMyPainting,
      @NonNull ImageView userCenterMyPaintingImg, @NonNull TextView userCenterStudyReport,
      @NonNull ImageView userCenterStudyReportImg) {
    this.rootView = rootView;
    this.layUserCenterMyPaintingImg = layUserCenterMyPaintingImg;
    this.myStudyReport = myStudyReport;
    this.userCenterCourseDetail = userCenterCourseDetail;
    this.userCenterCourseDetailImg = userCenterCourseDetailImg;
    this.userCenterDivider = userCenterDivider;
    this.userCenterMoreService = userCenterMoreService;
    this.userCenterMyCourse = userCenterMyCourse;
    this.userCenterMyPainting = userCenterMyPainting;
    this.userCenterMyPaintingImg = userCenterMyPaintingImg;
    this.userCenterStudyReport = userCenterStudyReport;
    this.userCenterStudyReportImg = userCenterStudyReportImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container; use the three-argument form when the view goes into one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that, so this method gets the inflated root
    // rather than the parent, which inflate returns when it attaches. attachToParent true needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Labeled block: the first null lookup breaks out, skips the constructor and falls through to
    // the throw with id still set to that lookup. Lookups run in field order, so when several
    // views are absent only the first is reported, e.g. lay_user_center_my_painting_img before
    // my_study_report.
    missingId: {
      id = R.id.lay_user_center_my_painting_img;
      RelativeLayout layUserCenterMyPaintingImg = ViewBindings.findChildViewById(rootView, id);
      if (layUserCenterMyPaintingImg == null) {
        break missingId;
      }

      id = R.id.my_study_report;
      RelativeLayout myStudyReport = ViewBindings.findChildViewById(rootView, id);
      if (myStudyReport == null) {
        break missingId;
      }

      id = R.id.user_center_course_detail;
      TextView userCenterCourseDetail = ViewBindings.findChildViewById(rootView, id);
      if (userCenterCourseDetail == null) {
        break missingId;
      }

      id = R.id.user_center_course_detail_img;
      ImageView userCenterCourseDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (userCenterCourseDetailImg == null) {
        break missingId;
      }

      id = R.id.user_center_divider;
      View userCenterDivider = ViewBindings.findChildViewById(rootView, id);
      if (userCenterDivider == null) {
        break missingId;
      }

      id = R.id.user_center_more_service;
      TextView userCenterMoreService = ViewBindings.findChildViewById(rootView, id);
      if (userCenterMoreService == null) {
        break missingId;
      }

      id = R.id.user_center_my_course;
      TextView userCenterMyCourse = ViewBindings.findChildViewById(rootView, id);
      if (userCenterMyCourse == null) {
        break missingId;
      }

      id = R.id.user_center_my_painting;
      TextView userCenterMyPainting = ViewBindings.findChildViewById(rootView, id);
      if (userCenterMyPainting == null) {
        break missingId;
      }

      id = R.id.user_center_my_painting_img;
      ImageView userCenterMyPaintingImg = ViewBindings.findChildViewById(rootView, id);
      if (userCenterMyPaintingImg == null) {
        break missingId;
      }

      id = R.id.user_center_study_report;
      TextView userCenterStudyReport = ViewBindings.findChildViewById(rootView, id);
      if (userCenterStudyReport == null) {
        break missingId;
      }

      id = R.id.user_center_study_report_img;
      ImageView userCenterStudyReportImg = ViewBindings.findChildViewById(rootView, id);
      if (userCenterStudyReportImg == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ItemUserInfoBinding((RelativeLayout) rootView, layUserCenterMyPaintingImg,
          myStudyReport, userCenterCourseDetail, userCenterCourseDetailImg, userCenterDivider,
          userCenterMoreService, userCenterMyCourse, userCenterMyPainting, userCenterMyPaintingImg,
          userCenterStudyReport, userCenterStudyReportImg);
    }
    // Turns the numeric id back into its resource name, of the form package:id/entry; for example,
    // a missing divider is reported as ...:id/user_center_divider.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view ends in this exception, so no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
