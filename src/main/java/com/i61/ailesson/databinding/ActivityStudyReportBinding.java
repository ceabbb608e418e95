/*
 * Binds the activity_study_report layout, a scrolling report screen whose root is a ScrollView.
 * inflate builds the tree and hands it to bind, which looks up twenty required children by id in a
 * fixed order. It passes them with the root to the private constructor, and callers use the public
 * fields instead of their own lookups. Two children are typed only as View, one uses the custom
 * RoundImageView from the base widget package, and two are CardViews. Any missing id makes bind
 * throw, naming the first one absent in lookup order.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

public final class ActivityStudyReportBinding implements ViewBinding {
  /**
   * The root is a ScrollView, unlike the ConstraintLayout roots of the other bindings, so getRoot
   * returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as a plain View, so only View methods such as visibility or click listeners are
   * available through this field without a cast.
   */
  @NonNull
  public final View reportAudioButton;

  @NonNull
  public final ImageView reportAudioImg;

  @NonNull
  public final TextView reportAudioTime;

  /**
   * A CardView holding the comment section, as opposed to reportCommentArea, which is the
   * RelativeLayout inside the layout.
   */
  @NonNull
  public final CardView reportComment;

  @NonNull
  public final RelativeLayout reportCommentArea;

  @NonNull
  public final TextView reportCommentHint;

  @NonNull
  public final CardView reportContent;

  @NonNull
  public final TextView reportCourseName;

  @NonNull
  public final ImageView reportImg;

  @NonNull
  public final View reportLearnCenter;

  @NonNull
  public final LinearLayout reportLearnPoints;

  @NonNull
  public final TextView reportLearnTimeToday;

  @NonNull
  public final TextView reportLearnTimeTodayUnit;

  @NonNull
  public final TextView reportLearnTimeTotal;

  @NonNull
  public final TextView reportLearnTimeTotalUnit;

  @NonNull
  public final TextView reportNoComment;

  @NonNull
  public final RelativeLayout reportTeacherAudio;

  @NonNull
  public final ImageView reportTeacherImg;

  /**
   * A custom image widget from the base module. The lookup hands back whatever view carries this
   * id, cast to RoundImageView at assignment.
   */
  @NonNull
  public final RoundImageView reportUserAvatar;

  @NonNull
  public final TextView reportUserName;

  private ActivityStudyReportBinding(@NonNull ScrollView rootView, @NonNull View reportAudioButton,
      @NonNull ImageView reportAudioImg, @NonNull TextView reportAudioTime,
      @NonNull CardView reportComment, @NonNull RelativeLayout reportCommentArea,
      @NonNull TextView reportCommentHint, @NonNull CardView reportContent,
      @NonNull TextView reportCourseName, @NonNull ImageView reportImg,
      @NonNull View reportLearnCenter, @NonNull LinearLayout reportLearnPoints,
      @NonNull TextView reportLearnTimeToday, @NonNull TextView reportLearnTimeTodayUnit,
      @NonNull TextView reportLearnTimeTotal, @NonNull TextView reportLearnTimeTotalUnit,
      @NonNull TextView reportNoComment, @NonNull RelativeLayout reportTeacherAudio,
      @NonNull ImageView reportTeacherImg, @NonNull RoundImageView reportUserAvatar,
      @NonNull TextView reportUserName) {
    this.rootView = rootView;
    this.reportAudioButton = reportAudioButton;
    this.reportAudioImg = reportAudioImg;
    this.reportAudioTime = reportAudioTime;
    this.reportComment = reportComment;
    this.reportCommentArea = reportCommentArea;
    this.reportCommentHint = reportCommentHint;
    this.reportContent = reportContent;
    this.reportCourseName = reportCourseName;
    this.reportImg = reportImg;
    this.reportLearnCenter = reportLearnCenter;
    this.reportLearnPoints = reportLearnPoints;
    this.reportLearnTimeToday = reportLearnTimeToday;
    this.reportLearnTimeTodayUnit = reportLearnTimeTodayUnit;
    this.reportLearnTimeTotal = reportLearnTimeTotal;
    this.reportLearnTimeTotalUnit = reportLearnTimeTotalUnit;
    this.reportNoComment = reportNoComment;
    this.reportTeacherAudio = reportTeacherAudio;
    this.reportTeacherImg = reportTeacherImg;
    this.reportUserAvatar = reportUserAvatar;
    this.reportUserName = reportUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ScrollView root gets no parent-specific layout parameters
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that parent without
    // attaching it. Attachment happens by hand below, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_study_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyReportBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being sought, so a null result that breaks out of
    // this labeled block leaves the failing id ready for the error message after it. Checks end at
    // the first missing view: if report_learn_points is absent, the ten earlier lookups succeed
    // and the nine after it are never tried.
    missingId: {
      id = R.id.report_audio_button;
      // The lookup's generic return type is cast to the variable's type, so a view carrying this
      // id but of an incompatible class fails with a ClassCastException rather than a null.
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

      id = R.id.report_comment;
      CardView reportComment = ViewBindings.findChildViewById(rootView, id);
      if (reportComment == null) {
        break missingId;
      }

      id = R.id.report_comment_area;
      RelativeLayout reportCommentArea = ViewBindings.findChildViewById(rootView, id);
      if (reportCommentArea == null) {
        break missingId;
      }

      id = R.id.report_comment_hint;
      TextView reportCommentHint = ViewBindings.findChildViewById(rootView, id);
      if (reportCommentHint == null) {
        break missingId;
      }

      id = R.id.report_content;
      CardView reportContent = ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.report_course_name;
      TextView reportCourseName = ViewBindings.findChildViewById(rootView, id);
      if (reportCourseName == null) {
        break missingId;
      }

      id = R.id.report_img;
      ImageView reportImg = ViewBindings.findChildViewById(rootView, id);
      if (reportImg == null) {
        break missingId;
      }

      id = R.id.report_learn_center;
      // Like reportAudioButton, this child is kept as a plain View, and only its presence is
      // checked.
      View reportLearnCenter = ViewBindings.findChildViewById(rootView, id);
      if (reportLearnCenter == null) {
        break missingId;
      }

      id = R.id.report_learn_points;
      LinearLayout reportLearnPoints = ViewBindings.findChildViewById(rootView, id);
      if (reportLearnPoints == null) {
        break missingId;
      }

      id = R.id.report_learn_time_today;
      TextView reportLearnTimeToday = ViewBindings.findChildViewById(rootView, id);
      if (reportLearnTimeToday == null) {
        break missingId;
      }

      id = R.id.report_learn_time_today_unit;
      TextView reportLearnTimeTodayUnit = ViewBindings.findChildViewById(rootView, id);
      if (reportLearnTimeTodayUnit == null) {
        break missingId;
      }

      id = R.id.report_learn_time_total;
      TextView reportLearnTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (reportLearnTimeTotal == null) {
        break missingId;
      }

      id = R.id.report_learn_time_total_unit;
      TextView reportLearnTimeTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (reportLearnTimeTotalUnit == null) {
        break missingId;
      }

      id = R.id.report_no_comment;
      TextView reportNoComment = ViewBindings.findChildViewById(rootView, id);
      if (reportNoComment == null) {
        break missingId;
      }

      id = R.id.report_teacher_audio;
      RelativeLayout reportTeacherAudio = ViewBindings.findChildViewById(rootView, id);
      if (reportTeacherAudio == null) {
        break missingId;
      }

      id = R.id.report_teacher_img;
      ImageView reportTeacherImg = ViewBindings.findChildViewById(rootView, id);
      if (reportTeacherImg == null) {
        break missingId;
      }

      id = R.id.report_user_avatar;
      RoundImageView reportUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (reportUserAvatar == null) {
        break missingId;
      }

      id = R.id.report_user_name;
      TextView reportUserName = ViewBindings.findChildViewById(rootView, id);
      if (reportUserName == null) {
        break missingId;
      }

      // All twenty views are passed in the same order as the constructor parameters. The
      // ScrollView cast fails if activity_study_report's top view is of another class.
      return new ActivityStudyReportBinding((ScrollView) rootView, reportAudioButton,
          reportAudioImg, reportAudioTime, reportComment, reportCommentArea, reportCommentHint,
          reportContent, reportCourseName, reportImg, reportLearnCenter, reportLearnPoints,
          reportLearnTimeToday, reportLearnTimeTodayUnit, reportLearnTimeTotal,
          reportLearnTimeTotalUnit, reportNoComment, reportTeacherAudio, reportTeacherImg,
          reportUserAvatar, reportUserName);
    }
    // Looks up the full resource name of the id left by the failed step. If report_user_name were
    // missing, the message would end in id/report_user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
