/*
 * Binds the item_prepare_video layout, a ConstraintLayout holding two ImageViews and a TextView,
 * to typed final fields. Both inflate overloads lead into bind, which looks up each child by id.
 * It calls the private constructor only when every lookup succeeds; otherwise it throws a
 * NullPointerException that names the missing id.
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

public final class ItemPrepareVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final ImageView imgVideoPlay;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView tvTitleVideoTitle;

  private ItemPrepareVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgVideo, @NonNull ImageView imgVideoPlay,
      @NonNull ConstraintLayout itemView, @NonNull TextView tvTitleVideoTitle) {
    this.rootView = rootView;
    this.imgVideo = imgVideo;
    this.imgVideoPlay = imgVideoPlay;
    this.itemView = itemView;
    this.tvTitleVideoTitle = tvTitleVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrepareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrepareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, and bind needs
    // that root. The parent only lends layout params, and the manual attach requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_prepare_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrepareVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out leaves it at the failed lookup; if img_video
    // is found but img_video_play is not, the message names img_video_play.
    missingId: {
      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.img_video_play;
      ImageView imgVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoPlay == null) {
        break missingId;
      }

      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.tv_title_video_title;
      TextView tvTitleVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVideoTitle == null) {
        break missingId;
      }

      return new ItemPrepareVideoBinding((ConstraintLayout) rootView, imgVideo, imgVideoPlay,
          itemView, tvTitleVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
