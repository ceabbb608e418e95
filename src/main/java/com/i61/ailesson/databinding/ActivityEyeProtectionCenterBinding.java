/*
 * Binds the eye protection center layout, whose root is a LinearLayout with three
 * SettingToggleItemView fields. inflate builds the tree from
 * R.layout.activity_eye_protection_center and hands it to bind. bind requires all three views by
 * id and throws a NullPointerException naming the first one missing.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.mvp.ui.widget.SettingToggleItemView;

public final class ActivityEyeProtectionCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingToggleItemView stiBlueRayFilter;

  @NonNull
  public final SettingToggleItemView stiLayHint;

  @NonNull
  public final SettingToggleItemView stiScreenDisDetect;

  /**
   * Private; bind is the only caller, so every field is non-null once an instance exists.
   */
  private ActivityEyeProtectionCenterBinding(@NonNull LinearLayout rootView,
      @NonNull SettingToggleItemView stiBlueRayFilter,
      @NonNull SettingToggleItemView stiLayHint,
      @NonNull SettingToggleItemView stiScreenDisDetect) {
    this.rootView = rootView;
    this.stiBlueRayFilter = stiBlueRayFilter;
    this.stiLayHint = stiLayHint;
    this.stiScreenDisDetect = stiScreenDisDetect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEyeProtectionCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEyeProtectionCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, is returned. Attachment
    // is done by hand when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_eye_protection_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEyeProtectionCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order sti_blue_ray_filter, sti_lay_hint, sti_screen_dis_detect. For
      // example, if sti_lay_hint is absent, the first lookup succeeds, id becomes
      // R.id.sti_lay_hint, the second lookup returns null, and the exception names that id.
      id = R.id.sti_blue_ray_filter;
      SettingToggleItemView stiBlueRayFilter = ViewBindings.findChildViewById(rootView, R.id.sti_blue_ray_filter);
      if (stiBlueRayFilter == null) {
        break missingId;
      }

      id = R.id.sti_lay_hint;
      SettingToggleItemView stiLayHint = ViewBindings.findChildViewById(rootView, R.id.sti_lay_hint);
      if (stiLayHint == null) {
        break missingId;
      }

      id = R.id.sti_screen_dis_detect;
      SettingToggleItemView stiScreenDisDetect = ViewBindings.findChildViewById(rootView, R.id.sti_screen_dis_detect);
      if (stiScreenDisDetect == null) {
        break missingId;
      }

      // The cast ties this class to a layout whose root is a LinearLayout; any other root type
      // throws ClassCastException.
      return new ActivityEyeProtectionCenterBinding((LinearLayout) rootView, stiBlueRayFilter,
          stiLayHint, stiScreenDisDetect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
