/*
 * Holds typed references into an inflated fragment_course_main view tree: the root, the view at
 * lay_course_main wrapped in an ItemCourseMainBinding, and the ViewStatus at lay_view_status. Both
 * inflate overloads build the tree and pass its root to bind, which resolves the two IDs in a
 * fixed order and either returns the holder or throws, naming the first ID it could not find.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.ui.ViewStatus;
import com.i61.im.R;

/**
 * Binding implementation for fragment_course_main.xml layout.
 *
 * <p>This class implements {@link androidx.viewbinding.ViewBinding} to provide direct reference to
 * each view with identifier in the corresponding layout file.
 */
public final class FragmentCourseMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it by casting the root rather than
   * by lookup.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ItemCourseMainBinding layCourseMain;

  @NonNull
  public final ViewStatus layViewStatus;

  private FragmentCourseMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemView, @NonNull ItemCourseMainBinding layCourseMain,
      @NonNull ViewStatus layViewStatus) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.layCourseMain = layCourseMain;
    this.layViewStatus = layViewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's own root, not parent. Parent
    // only supplies layout params. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(com.i61.ailesson.R.layout.fragment_course_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = com.i61.ailesson.R.id.lay_course_main;
      View layCourseMain = ViewBindings.findChildViewById(rootView, id);
      if (layCourseMain == null) {
        break missingId;
      }
      // The raw view found for lay_course_main is passed to ItemCourseMainBinding.bind, and the
      // field stores that result rather than the view.
      ItemCourseMainBinding binding_layCourseMain = ItemCourseMainBinding.bind(layCourseMain);

      // This ID is read from the com.i61.im resource class, while the layout and lay_course_main
      // come from com.i61.ailesson.R.
      id = R.id.lay_view_status;
      ViewStatus layViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (layViewStatus == null) {
        break missingId;
      }

      return new FragmentCourseMainBinding((ConstraintLayout) rootView, itemView,
          binding_layCourseMain, layViewStatus);
    }
    // Each break leaves id at the value last assigned, so the message names the first view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
