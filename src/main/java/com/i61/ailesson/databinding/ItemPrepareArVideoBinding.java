/*
 * Binds the item_prepare_ar_video layout, a ConstraintLayout root with two image views and a title
 * text. bind finds these three children by id, in order, and throws naming the first one absent.
 * itemView is the root itself, so it and getRoot return the same ConstraintLayout.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemPrepareArVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArVideo;

  @NonNull
  public final ImageView imgArVideoPlay;

  /**
   * Same object as rootView; bind assigns it from the root.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView tvArVideoTitle;

  private ItemPrepareArVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgArVideo, @NonNull ImageView imgArVideoPlay,
      @NonNull ConstraintLayout itemView, @NonNull TextView tvArVideoTitle) {
    this.rootView = rootView;
    this.imgArVideo = imgArVideo;
    this.imgArVideoPlay = imgArVideoPlay;
    this.itemView = itemView;
    this.tvArVideoTitle = tvArVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrepareArVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrepareArVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attaching is a separate addView step that runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_prepare_ar_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrepareArVideoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups set id before searching, so a break leaves the failed id for the message after
    // this block.
    missingId: {
      id = R.id.img_ar_video;
      ImageView imgArVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgArVideo == null) {
        break missingId;
      }

      id = R.id.img_ar_video_play;
      ImageView imgArVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgArVideoPlay == null) {
        break missingId;
      }

      // Unlike the other fields, itemView is not looked up by id. This cast cannot trigger the
      // missing-view error and throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.tv_ar_video_title;
      TextView tvArVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArVideoTitle == null) {
        break missingId;
      }

      return new ItemPrepareArVideoBinding((ConstraintLayout) rootView, imgArVideo, imgArVideoPlay,
          itemView, tvArVideoTitle);
    }
    // Resolves the id to its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
