/*
 * Binds lay_course_card_state, a ConstraintLayout root holding three LinearLayouts and eleven
 * TextViews, to fourteen public final fields. inflate builds the view tree and gives its root to
 * bind. bind looks up all fourteen ids one after another and breaks out at the first one not
 * found, reporting only that id. Only when every lookup succeeds does it call the private
 * constructor, so an existing binding never has a null field.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayCourseCardStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first three fields are LinearLayouts; everything from tvFifthLesson down is a TextView.
   */
  @NonNull
  public final LinearLayout iconClassMedalWhite;

  @NonNull
  public final LinearLayout layLeessonComplet;

  @NonNull
  public final LinearLayout layPitchLesson;

  /**
   * Each lesson TextView except tvFifthLesson has a matching ...Line TextView, and bind requires
   * every one of them to be present.
   */
  @NonNull
  public final TextView tvFifthLesson;

  @NonNull
  public final TextView tvFirstLesson;

  @NonNull
  public final TextView tvFirstLessonLine;

  @NonNull
  public final TextView tvFourthLesson;

  @NonNull
  public final TextView tvFourthLessonLine;

  @NonNull
  public final TextView tvSecondLesson;

  @NonNull
  public final TextView tvSecondLessonLine;

  @NonNull
  public final TextView tvThemeLeesson;

  @NonNull
  public final TextView tvThemeLeessonLine;

  @NonNull
  public final TextView tvThirdLesson;

  @NonNull
  public final TextView tvThirdLessonLine;

  /**
   * Arguments are positional, and eleven of them share the TextView type, so swapping two of them
   * still compiles but binds each field to the wrong view; bind's call must keep this exact order.
   */
  private LayCourseCardStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout iconClassMedalWhite, @NonNull LinearLayout layLeessonComplet,
      @NonNull LinearLayout layPitchLesson, @NonNull TextView tvFifthLesson,
      @NonNull TextView tvFirstLesson, @NonNull TextView tvFirstLessonLine,
      @NonNull TextView tvFourthLesson, @NonNull TextView tvFourthLessonLine,
      @NonNull TextView tvSecondLesson, @NonNull TextView tvSecondLessonLine,
      @NonNull TextView tvThemeLeesson, @NonNull TextView tvThemeLeessonLine,
      @NonNull TextView tvThirdLesson, @NonNull TextView tvThirdLessonLine) {
    this.rootView = rootView;
    this.iconClassMedalWhite = iconClassMedalWhite;
    this.layLeessonComplet = layLeessonComplet;
    this.layPitchLesson = layPitchLesson;
    this.tvFifthLesson = tvFifthLesson;
    this.tvFirstLesson = tvFirstLesson;
    this.tvFirstLessonLine = tvFirstLessonLine;
    this.tvFourthLesson = tvFourthLesson;
    this.tvFourthLessonLine = tvFourthLessonLine;
    this.tvSecondLesson = tvSecondLesson;
    this.tvSecondLessonLine = tvSecondLessonLine;
    this.tvThemeLeesson = tvThemeLeesson;
    this.tvThemeLeessonLine = tvThemeLeessonLine;
    this.tvThirdLesson = tvThirdLesson;
    this.tvThirdLessonLine = tvThirdLessonLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCourseCardStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from its XML attributes until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCourseCardStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root; with true,
    // LayoutInflater would return the parent and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.lay_course_card_state, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCourseCardStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks start with the three LinearLayouts and then move on to the TextViews.
    missingId: {
      id = R.id.icon_class_medal_white;
      LinearLayout iconClassMedalWhite = ViewBindings.findChildViewById(rootView, id);
      if (iconClassMedalWhite == null) {
        break missingId;
      }

      id = R.id.lay_leesson_complet;
      LinearLayout layLeessonComplet = ViewBindings.findChildViewById(rootView, id);
      if (layLeessonComplet == null) {
        break missingId;
      }

      id = R.id.lay_pitch_lesson;
      LinearLayout layPitchLesson = ViewBindings.findChildViewById(rootView, id);
      if (layPitchLesson == null) {
        break missingId;
      }

      // Lookup order follows the field names, not the lesson order, so tv_fifth_lesson is checked
      // before tv_first_lesson. If both are missing, only tv_fifth_lesson is reported.
      id = R.id.tv_fifth_lesson;
      TextView tvFifthLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvFifthLesson == null) {
        break missingId;
      }

      id = R.id.tv_first_lesson;
      TextView tvFirstLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLesson == null) {
        break missingId;
      }

      // Each line view is checked right after its lesson view. For example, with tv_first_lesson
      // present but tv_first_lesson_line absent, the break happens here and no later ids are
      // looked up.
      id = R.id.tv_first_lesson_line;
      TextView tvFirstLessonLine = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLessonLine == null) {
        break missingId;
      }

      id = R.id.tv_fourth_lesson;
      TextView tvFourthLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvFourthLesson == null) {
        break missingId;
      }

      id = R.id.tv_fourth_lesson_line;
      TextView tvFourthLessonLine = ViewBindings.findChildViewById(rootView, id);
      if (tvFourthLessonLine == null) {
        break missingId;
      }

      id = R.id.tv_second_lesson;
      TextView tvSecondLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondLesson == null) {
        break missingId;
      }

      id = R.id.tv_second_lesson_line;
      TextView tvSecondLessonLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondLessonLine == null) {
        break missingId;
      }

      id = R.id.tv_theme_leesson;
      TextView tvThemeLeesson = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeLeesson == null) {
        break missingId;
      }

      id = R.id.tv_theme_leesson_line;
      TextView tvThemeLeessonLine = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeLeessonLine == null) {
        break missingId;
      }

      // The last two lookups; reaching the constructor means all fourteen ids were found under
      // rootView.
      id = R.id.tv_third_lesson;
      TextView tvThirdLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLesson == null) {
        break missingId;
      }

      id = R.id.tv_third_lesson_line;
      TextView tvThirdLessonLine = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLessonLine == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of the missing-view exception.
      return new LayCourseCardStateBinding((ConstraintLayout) rootView, iconClassMedalWhite,
          layLeessonComplet, layPitchLesson, tvFifthLesson, tvFirstLesson, tvFirstLessonLine,
          tvFourthLesson, tvFourthLessonLine, tvSecondLesson, tvSecondLessonLine, tvThemeLeesson,
          tvThemeLeessonLine, tvThirdLesson, tvThirdLessonLine);
    }
    // id is whichever lookup broke out. For example, if the first thirteen views exist and
    // tv_third_lesson_line does not, the NullPointerException message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
