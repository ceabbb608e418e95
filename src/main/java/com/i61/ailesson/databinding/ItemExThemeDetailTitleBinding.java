/*
 * Inflates the item_ex_theme_detail_title layout, or wraps an existing one, and exposes its two
 * text views, tvCourseIntro and tvCourseTitle, alongside the RelativeLayout root. Both inflate
 * overloads funnel into bind, which resolves both views by ID and only then constructs the
 * instance.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemExThemeDetailTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCourseIntro;

  @NonNull
  public final TextView tvCourseTitle;

  private ItemExThemeDetailTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCourseIntro, @NonNull TextView tvCourseTitle) {
    this.rootView = rootView;
    this.tvCourseIntro = tvCourseIntro;
    this.tvCourseTitle = tvCourseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExThemeDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExThemeDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. It is added to parent
    // afterwards only on request, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_ex_theme_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExThemeDetailTitleBinding bind(@NonNull View rootView) {
    int id;
    // tv_course_intro is checked first, so if both views are missing the exception names
    // tv_course_intro, and tv_course_title is never looked up.
    missingId: {
      id = R.id.tv_course_intro;
      TextView tvCourseIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseIntro == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      return new ItemExThemeDetailTitleBinding((RelativeLayout) rootView, tvCourseIntro,
          tvCourseTitle);
    }
    // id holds whichever lookup broke out; its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
