/*
 * Binds layout_painting_experience, giving typed access to a SlidingTabLayout tab strip, a title
 * TextView and a ViewPager under a LinearLayout root. The inflate overloads funnel into bind,
 * which requires all three views. It finds them in the order tab, title, pager and throws, naming
 * the first one that is absent.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.i61.ailesson.R;

public final class LayoutPaintingExperienceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * SlidingTabLayout comes from the com.flyco.tablayout library; bind needs a view of that type
   * with the tab_study_exp id.
   */
  @NonNull
  public final SlidingTabLayout tabStudyExp;

  @NonNull
  public final TextView tvStudyExpTitle;

  /**
   * The pager and the tab strip are only held here; nothing in this class links them, so any
   * pairing is left to the caller.
   */
  @NonNull
  public final ViewPager vpStudyExp;

  private LayoutPaintingExperienceBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tabStudyExp, @NonNull TextView tvStudyExpTitle,
      @NonNull ViewPager vpStudyExp) {
    this.rootView = rootView;
    this.tabStudyExp = tabStudyExp;
    this.tvStudyExpTitle = tvStudyExpTitle;
    this.vpStudyExp = vpStudyExp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaintingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaintingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the LinearLayout root rather than the parent; with
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.layout_painting_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaintingExperienceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tab_study_exp;
      SlidingTabLayout tabStudyExp = ViewBindings.findChildViewById(rootView, id);
      if (tabStudyExp == null) {
        break missingId;
      }

      id = R.id.tv_study_exp_title;
      TextView tvStudyExpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyExpTitle == null) {
        break missingId;
      }

      id = R.id.vp_study_exp;
      ViewPager vpStudyExp = ViewBindings.findChildViewById(rootView, id);
      if (vpStudyExp == null) {
        break missingId;
      }

      return new LayoutPaintingExperienceBinding((LinearLayout) rootView, tabStudyExp,
          tvStudyExpTitle, vpStudyExp);
    }
    // Example: if tab_study_exp is present but tv_study_exp_title is not, id is
    // R.id.tv_study_exp_title and vp_study_exp is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
