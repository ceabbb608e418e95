/*
 * Binds the item_live_playback layout: a ConstraintLayout holding a CardView cover, two
 * AppCompatImageViews and three AppCompatTextViews. inflate builds the tree and calls bind, which
 * finds the children in a fixed order and throws at the first one absent. The root fills two
 * fields, getRoot and layCourseCard. The title id comes from the com.i61.im R class rather than
 * the app's own.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemLivePlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView clPlaybackCover;

  @NonNull
  public final AppCompatImageView ivLeftHeader;

  @NonNull
  public final AppCompatImageView ivLeftPlaceholder;

  /**
   * Not a separate child: bind assigns the root view here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layCourseCard;

  @NonNull
  public final AppCompatTextView tvBottom;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemLivePlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clPlaybackCover, @NonNull AppCompatImageView ivLeftHeader,
      @NonNull AppCompatImageView ivLeftPlaceholder, @NonNull ConstraintLayout layCourseCard,
      @NonNull AppCompatTextView tvBottom, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clPlaybackCover = clPlaybackCover;
    this.ivLeftHeader = ivLeftHeader;
    this.ivLeftPlaceholder = ivLeftPlaceholder;
    this.layCourseCard = layCourseCard;
    this.tvBottom = tvBottom;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivePlaybackBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cl_playback_cover, iv_left_header, iv_left_placeholder, tv_bottom,
    // tv_content, tv_title. If iv_left_placeholder is missing, id holds it and nothing after it is
    // searched.
    missingId: {
      id = R.id.cl_playback_cover;
      CardView clPlaybackCover = ViewBindings.findChildViewById(rootView, id);
      if (clPlaybackCover == null) {
        break missingId;
      }

      id = R.id.iv_left_header;
      AppCompatImageView ivLeftHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHeader == null) {
        break missingId;
      }

      id = R.id.iv_left_placeholder;
      AppCompatImageView ivLeftPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftPlaceholder == null) {
        break missingId;
      }

      // This cast sits between lookups and leaves id unchanged. A root that is not a
      // ConstraintLayout throws ClassCastException here, before tv_bottom is searched.
      ConstraintLayout layCourseCard = (ConstraintLayout) rootView;

      id = R.id.tv_bottom;
      AppCompatTextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The id is taken from com.i61.im.R, not com.i61.ailesson.R, so the title view in this
      // layout must carry that resource id.
      id = com.i61.im.R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, and the constructor receives the root twice, once as rootView and
      // once as layCourseCard.
      return new ItemLivePlaybackBinding((ConstraintLayout) rootView, clPlaybackCover, ivLeftHeader,
          ivLeftPlaceholder, layCourseCard, tvBottom, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
