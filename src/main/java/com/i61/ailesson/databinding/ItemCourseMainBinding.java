/*
 * Binds the course main layout, rooted at a CoordinatorLayout, to typed references for a
 * collapsing toolbar, a ViewPager and a SlidingTabLayout. inflate creates the view tree and passes
 * its root to bind, which finds the three children in order and throws NullPointerException naming
 * the first one not found.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.i61.ailesson.R;
import com.i61.ailesson.common.view.XCollapsingToolbarLayout;

public final class ItemCourseMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final XCollapsingToolbarLayout courseCollapsing;

  @NonNull
  public final ViewPager courseContentViewpager;

  @NonNull
  public final SlidingTabLayout tabCourseMain;

  private ItemCourseMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull XCollapsingToolbarLayout courseCollapsing,
      @NonNull ViewPager courseContentViewpager, @NonNull SlidingTabLayout tabCourseMain) {
    this.rootView = rootView;
    this.courseCollapsing = courseCollapsing;
    this.courseContentViewpager = courseContentViewpager;
    this.tabCourseMain = tabCourseMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container against which to resolve the root's layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_course_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the child that returned null; for
    // example, a missing tab_course_main leaves id at R.id.tab_course_main after the two earlier
    // lookups succeed.
    missingId: {
      id = R.id.course_collapsing;
      XCollapsingToolbarLayout courseCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (courseCollapsing == null) {
        break missingId;
      }

      id = R.id.course_content_viewpager;
      ViewPager courseContentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (courseContentViewpager == null) {
        break missingId;
      }

      id = R.id.tab_course_main;
      SlidingTabLayout tabCourseMain = ViewBindings.findChildViewById(rootView, id);
      if (tabCourseMain == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found; a root of another type
      // throws ClassCastException here.
      return new ItemCourseMainBinding((CoordinatorLayout) rootView, courseCollapsing,
          courseContentViewpager, tabCourseMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
