/*
 * Gives typed access to the activity_slide_tab layout: a sliding tab strip, a view pager and an
 * included title bar. inflate builds the tree and delegates to bind. bind resolves the three
 * children by id in a fixed order and fails on the first absent one. The title is exposed as a
 * nested ViewCommonTitleBinding bound from the included view.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.i61.base.R;

public final class ActivitySlideTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlidingTabLayout tabSlide;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ActivitySlideTabBinding(@NonNull RelativeLayout rootView,
      @NonNull SlidingTabLayout tabSlide, @NonNull ViewPager viewPager,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.tabSlide = tabSlide;
    this.viewPager = viewPager;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlideTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlideTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so parent only shapes layout parameters. Attaching is explicit
    // below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_slide_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlideTabBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id names the missing view. For
    // example, if tab_slide and view_pager exist but view_title does not, the exception names
    // view_title.
    missingId: {
      id = R.id.tab_slide;
      SlidingTabLayout tabSlide = ViewBindings.findChildViewById(rootView, id);
      if (tabSlide == null) {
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
      // The nested bind looks inside the included view and may throw for the title's own missing
      // children.
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // Requires the layout root to be a RelativeLayout.
      return new ActivitySlideTabBinding((RelativeLayout) rootView, tabSlide, viewPager,
          binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
