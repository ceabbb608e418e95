/*
 * Binds the lay_record_schedule layout, a FrameLayout root that holds a watched-marker group and
 * several lesson text views. Inflation always goes through bind, which checks six ids in a fixed
 * order and then builds an immutable holder. The first id that finds nothing aborts with a
 * NullPointerException carrying that id's resource name. The root is exposed twice, through
 * getRoot and as itemView.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayRecordScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout imgLessonWatched;

  @NonNull
  public final TextView imgLessonWatchedTime;

  /**
   * Same object as rootView: bind casts the root rather than searching for it, so this view has no
   * id that could go missing.
   */
  @NonNull
  public final FrameLayout itemView;

  @NonNull
  public final TextView tvLessonDuration;

  @NonNull
  public final TextView tvLessonNew;

  @NonNull
  public final TextView tvLessonNum;

  /**
   * Typed as plain View, so any widget class with this id satisfies bind; callers need a cast to
   * use type-specific methods.
   */
  @NonNull
  public final View tvLessonTime;

  @NonNull
  public final TextView tvLessonTitle;

  private LayRecordScheduleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout imgLessonWatched, @NonNull TextView imgLessonWatchedTime,
      @NonNull FrameLayout itemView, @NonNull TextView tvLessonDuration,
      @NonNull TextView tvLessonNew, @NonNull TextView tvLessonNum, @NonNull View tvLessonTime,
      @NonNull TextView tvLessonTitle) {
    this.rootView = rootView;
    this.imgLessonWatched = imgLessonWatched;
    this.imgLessonWatchedTime = imgLessonWatchedTime;
    this.itemView = itemView;
    this.tvLessonDuration = tvLessonDuration;
    this.tvLessonNew = tvLessonNew;
    this.tvLessonNum = tvLessonNum;
    this.tvLessonTime = tvLessonTime;
    this.tvLessonTitle = tvLessonTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayRecordScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayRecordScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the FrameLayout root that bind casts; a parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.lay_record_schedule, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayRecordScheduleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_lesson_watched;
      LinearLayout imgLessonWatched = ViewBindings.findChildViewById(rootView, id);
      if (imgLessonWatched == null) {
        break missingId;
      }

      id = R.id.img_lesson_watched_time;
      TextView imgLessonWatchedTime = ViewBindings.findChildViewById(rootView, id);
      if (imgLessonWatchedTime == null) {
        break missingId;
      }

      // id is not changed here; every later break comes after its own id assignment, so the
      // exception still names the right view.
      FrameLayout itemView = (FrameLayout) rootView;

      id = R.id.tv_lesson_duration;
      TextView tvLessonDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonDuration == null) {
        break missingId;
      }

      id = R.id.tv_lesson_new;
      TextView tvLessonNew = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonNew == null) {
        break missingId;
      }

      // These three entries use mixed-case names; they must match the R.id fields exactly, so
      // renaming them in the layout changes the fields these lines reference.
      id = R.id.tv_lessonNum;
      TextView tvLessonNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonNum == null) {
        break missingId;
      }

      id = R.id.tv_lessonTime;
      View tvLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTime == null) {
        break missingId;
      }

      id = R.id.tv_lessonTitle;
      TextView tvLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      return new LayRecordScheduleBinding((FrameLayout) rootView, imgLessonWatched,
          imgLessonWatchedTime, itemView, tvLessonDuration, tvLessonNew, tvLessonNum, tvLessonTime,
          tvLessonTitle);
    }
    // Example: with the first five views present and tv_lessonTime absent, id here is
    // R.id.tv_lessonTime and tv_lessonTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
