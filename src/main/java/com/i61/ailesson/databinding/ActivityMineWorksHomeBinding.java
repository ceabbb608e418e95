/*
 * Holds typed references to the activity_mine_works_home layout under a CoordinatorLayout root.
 * inflate builds the tree and hands it to bind, which looks up seven required views by id in field
 * order. bind builds the holder only when all are present; otherwise it throws a
 * NullPointerException with the first absent id's resource name. The imported R is com.i61.im.R,
 * so unqualified R.id references resolve there, while the layout and the toolbar id are named
 * through com.i61.ailesson.R.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.MineWorkTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.i61.ailesson.common.view.XCollapsingToolbarLayout;
import com.i61.base.widget.ViewPagerSlide;
import com.i61.im.R;

public final class ActivityMineWorksHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPagerSlide contentViewpager;

  @NonNull
  public final XCollapsingToolbarLayout courseCollapsing;

  @NonNull
  public final AppCompatImageView imgLeft;

  @NonNull
  public final AppCompatImageView ivSelectedBg;

  @NonNull
  public final MineWorkTabLayout tabMain;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, reached only through bind after every argument is checked non-null.
   */
  private ActivityMineWorksHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ViewPagerSlide contentViewpager,
      @NonNull XCollapsingToolbarLayout courseCollapsing, @NonNull AppCompatImageView imgLeft,
      @NonNull AppCompatImageView ivSelectedBg, @NonNull MineWorkTabLayout tabMain,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentViewpager = contentViewpager;
    this.courseCollapsing = courseCollapsing;
    this.imgLeft = imgLeft;
    this.ivSelectedBg = ivSelectedBg;
    this.tabMain = tabMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineWorksHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineWorksHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams from parent without adding it;
    // addView below attaches when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(com.i61.ailesson.R.layout.activity_mine_works_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is set before its lookup, so breaking out carries the id that failed; lookups search
   * below rootView, not rootView itself.
   */
  @NonNull
  public static ActivityMineWorksHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_viewpager;
      ViewPagerSlide contentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewpager == null) {
        break missingId;
      }

      id = R.id.course_collapsing;
      XCollapsingToolbarLayout courseCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (courseCollapsing == null) {
        break missingId;
      }

      id = R.id.img_left;
      AppCompatImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.iv_selected_bg;
      AppCompatImageView ivSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedBg == null) {
        break missingId;
      }

      // tab_main is read from com.i61.im.R, the same class ActivityMainBinding uses for its own
      // tab_main.
      id = R.id.tab_main;
      MineWorkTabLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      // The only id here taken from com.i61.ailesson.R rather than the imported com.i61.im.R.
      id = com.i61.ailesson.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root and throws ClassCastException for any other view
      // type.
      return new ActivityMineWorksHomeBinding((CoordinatorLayout) rootView, appBar,
          contentViewpager, courseCollapsing, imgLeft, ivSelectedBg, tabMain, toolbar);
    }
    // For example, if toolbar alone is absent, all six earlier checks pass and the message carries
    // toolbar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
