/*
 * Holds typed references to the activity_main layout, rooted in a CoordinatorLayout. inflate
 * builds the tree and passes it to bind, which finds six required views by id and wraps the
 * lay_coupon_remind view in an ItemCouponRemindBinding. The first id not found ends bind with a
 * NullPointerException naming it.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.i61.ailesson.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ImageView ivBgTop;

  /**
   * Holds a nested binding, not a View; its own views are reached through this object.
   */
  @NonNull
  public final ItemCouponRemindBinding layCouponRemind;

  @NonNull
  public final CommonTabLayout tabMain;

  @NonNull
  public final View vMockBgStatusBar;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout fragmentContent, @NonNull ImageView ivBgTop,
      @NonNull ItemCouponRemindBinding layCouponRemind, @NonNull CommonTabLayout tabMain,
      @NonNull View vMockBgStatusBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fragmentContent = fragmentContent;
    this.ivBgTop = ivBgTop;
    this.layCouponRemind = layCouponRemind;
    this.tabMain = tabMain;
    this.vMockBgStatusBar = vMockBgStatusBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the addView below attaches when asked, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      // Found as a plain View first, so an absent lay_coupon_remind is reported under its own id;
      // only then is it handed to the nested bind.
      id = R.id.lay_coupon_remind;
      View layCouponRemind = ViewBindings.findChildViewById(rootView, id);
      if (layCouponRemind == null) {
        break missingId;
      }
      // The nested binding is built before tab_main is checked, so this work is already done even
      // if a later lookup fails.
      ItemCouponRemindBinding binding_layCouponRemind = ItemCouponRemindBinding.bind(layCouponRemind);

      // tab_main comes from the com.i61.im R class, while the other ids here use
      // com.i61.ailesson.R.
      id = com.i61.im.R.id.tab_main;
      CommonTabLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.v_mock_bg_status_bar;
      View vMockBgStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vMockBgStatusBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appbar, fragmentContent, ivBgTop,
          binding_layCouponRemind, tabMain, vMockBgStatusBar);
    }
    // Names the first absent id in lookup order, for example fragment_content if both it and
    // iv_bg_top are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
