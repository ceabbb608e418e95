/*
 * Binds the view_painting_experience_tag layout. Its FrameLayout root doubles as vItemTagContainer
 * and holds an ImageView and a TextView. bind looks up the two children in that order, then takes
 * the container from the root itself. inflate only builds the tree, attaches it if asked, and
 * calls bind.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ViewPaintingExperienceTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTagSelected;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final FrameLayout vItemTagContainer;

  private ViewPaintingExperienceTagBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTagSelected, @NonNull TextView tagView,
      @NonNull FrameLayout vItemTagContainer) {
    this.rootView = rootView;
    this.ivTagSelected = ivTagSelected;
    this.tagView = tagView;
    this.vItemTagContainer = vItemTagContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaintingExperienceTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaintingExperienceTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_painting_experience_tag, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaintingExperienceTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are missing, the exception names iv_tag_selected, because it is checked
      // first.
      id = R.id.iv_tag_selected;
      ImageView ivTagSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivTagSelected == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // Taken from the root rather than by ID, because findChildViewById does not match rootView.
      // vItemTagContainer and getRoot() therefore return the same object.
      FrameLayout vItemTagContainer = (FrameLayout) rootView;

      // A root that is not a FrameLayout throws ClassCastException at the cast above, before this
      // constructor runs.
      return new ViewPaintingExperienceTagBinding((FrameLayout) rootView, ivTagSelected, tagView,
          vItemTagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
