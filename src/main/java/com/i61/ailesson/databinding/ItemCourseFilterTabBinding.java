/*
 * Binds the course filter tab layout, rooted at a ConstraintLayout, to typed fields for its four
 * buttons, a LinearLayoutCompat and a plain View. inflate builds the layout and hands its root to
 * bind; bind can also be called on a view already inflated from this layout. The six lookups in
 * bind run in a fixed order and stop at the first missing one, throwing NullPointerException with
 * that view's resource name, so a returned binding has every field set.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemCourseFilterTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCourseListAll;

  @NonNull
  public final Button btnCourseListDone;

  @NonNull
  public final Button btnCourseListUndone;

  @NonNull
  public final LinearLayoutCompat itemView;

  @NonNull
  public final Button tvCourseTimetable;

  /**
   * Typed only as View, so a widget of any class under this ID satisfies the lookup.
   */
  @NonNull
  public final View view;

  private ItemCourseFilterTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCourseListAll, @NonNull Button btnCourseListDone,
      @NonNull Button btnCourseListUndone, @NonNull LinearLayoutCompat itemView,
      @NonNull Button tvCourseTimetable, @NonNull View view) {
    this.rootView = rootView;
    this.btnCourseListAll = btnCourseListAll;
    this.btnCourseListDone = btnCourseListDone;
    this.btnCourseListUndone = btnCourseListUndone;
    this.itemView = itemView;
    this.tvCourseTimetable = tvCourseTimetable;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseFilterTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseFilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout parameters; attaching happens separately below,
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_filter_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseFilterTabBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each lookup, so breaking out leaves it holding the failed ID;
    // for example, if btn_course_list_done is absent, the first lookup succeeds, the second
    // returns null, and the message names btn_course_list_done.
    missingId: {
      id = R.id.btn_course_list_all;
      // The generic result is cast to the local's type, so a view of another class under this ID
      // throws ClassCastException instead of breaking out.
      Button btnCourseListAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseListAll == null) {
        break missingId;
      }

      id = R.id.btn_course_list_done;
      Button btnCourseListDone = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseListDone == null) {
        break missingId;
      }

      id = R.id.btn_course_list_undone;
      Button btnCourseListUndone = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseListUndone == null) {
        break missingId;
      }

      id = R.id.item_view;
      LinearLayoutCompat itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.tv_course_timetable;
      Button tvCourseTimetable = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTimetable == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ItemCourseFilterTabBinding((ConstraintLayout) rootView, btnCourseListAll,
          btnCourseListDone, btnCourseListUndone, itemView, tvCourseTimetable, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
