/*
 * Holds typed references to the ConstraintLayout root of the lay_course_status layout and fourteen
 * views beneath it, so callers reach them without repeated lookups. Either inflate overload builds
 * the view tree and hands it to bind, which finds each child by id and builds the binding only
 * when all of them are present. bind can also be called on a tree that was inflated elsewhere. A
 * missing child makes bind throw rather than return a partly filled binding. All fields are final
 * and set once, so one instance stays tied to one view tree.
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

public final class LayCourseStatusBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null once an instance exists, because bind throws before construction
   * if any lookup fails.
   */
  @NonNull
  public final LinearLayout iconClassMedalWhite;

  @NonNull
  public final LinearLayout layLeessonComplet;

  @NonNull
  public final LinearLayout layPitchLesson;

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
   * Only bind calls this, so every instance has passed the null checks. The argument order must
   * match the call in bind: three parameters are LinearLayouts and eleven are TextViews, so
   * swapping two of the same type would still compile.
   */
  private LayCourseStatusBinding(@NonNull ConstraintLayout rootView,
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
  public static LayCourseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater drops the layout root's own layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCourseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the inflater returns
    // the parent rather than this layout's root, and bind would then search and cast the wrong
    // view. The parent is still passed so that the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.lay_course_status, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCourseStatusBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a failed lookup it still holds the id that was
    // missing.
    int id;
    // The labeled block lets each failed lookup break straight to the throw below, skipping the
    // constructor; only a pass where all fourteen lookups succeed reaches the return.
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

      // The cast requires the given root to be a ConstraintLayout; any other view type fails here
      // with ClassCastException, after all lookups have succeeded.
      return new LayCourseStatusBinding((ConstraintLayout) rootView, iconClassMedalWhite,
          layLeessonComplet, layPitchLesson, tvFifthLesson, tvFirstLesson, tvFirstLessonLine,
          tvFourthLesson, tvFourthLessonLine, tvSecondLesson, tvSecondLessonLine, tvThemeLeesson,
          tvThemeLeessonLine, tvThirdLesson, tvThirdLessonLine);
    }
    // Example: if tv_third_lesson is absent, id still holds R.id.tv_third_lesson, and
    // getResourceName turns it into the full resource name that ends the exception message.
    // Lookups run in the order shown, so only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
