/*
 * Binds the picture display layout: one required image child plus the RelativeLayout root, which
 * it exposes twice, as getRoot's result and as layoutRoot.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ActivityPictureShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgContent;

  /**
   * Same object as rootView; bind casts the root rather than searching for a child with this id.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private ActivityPictureShowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgContent, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.imgContent = imgContent;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureShowBinding bind(@NonNull View rootView) {
    // Set before the lookup so that, if img_content is missing, the message after the block can
    // name it.
    int id;
    missingId: {
      id = R.id.img_content;
      ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new ActivityPictureShowBinding((RelativeLayout) rootView, imgContent, layoutRoot);
    }
    // Reached only when img_content was absent, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
