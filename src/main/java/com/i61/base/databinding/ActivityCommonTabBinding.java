/*
 * Gives typed access to the views of the activity_common_tab layout: a tab layout, a view pager
 * and an included title bar. Either inflate method builds the view tree and passes it to bind.
 * bind looks up each child by id and stores the results in final fields. The included title is
 * wrapped in its own ViewCommonTitleBinding, so its inner views are reached through viewTitle.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.i61.base.R;

public final class ActivityCommonTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTabLayout tabMain;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ActivityCommonTabBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTabLayout tabMain, @NonNull ViewPager viewPager,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.tabMain = tabMain;
    this.viewPager = viewPager;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater only uses parent for layout parameters.
    // Attaching happens explicitly below, which means a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_common_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonTabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it holding the id that failed. For
    // example, if tab_main is found but view_pager is not, the exception names view_pager.
    missingId: {
      id = R.id.tab_main;
      CommonTabLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the included title view and can throw for a
      // view missing there.
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityCommonTabBinding((RelativeLayout) rootView, tabMain, viewPager,
          binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
