/*
 * Wraps the item_mine_works_v2 layout, exposing its ConstraintLayout root and thirteen child
 * views. These are four LinearLayouts, five AppCompatTextViews, one TextView, one ImageView, one
 * AppCompatImageView and one RelativeLayout. Both inflate overloads end in bind, which resolves
 * every child by ID in a fixed order. It builds the binding only when all thirteen exist, so every
 * public field is non-null once a binding is returned.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemMineWorksV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout groupPlayer;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final AppCompatImageView ivWork;

  @NonNull
  public final LinearLayout layShare;

  @NonNull
  public final LinearLayout layText;

  @NonNull
  public final LinearLayout likeClickLay;

  @NonNull
  public final AppCompatTextView tvAudioTime;

  @NonNull
  public final AppCompatTextView tvLearnTime;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  /**
   * Typed as a plain TextView while the other text fields are AppCompatTextView. bind therefore
   * accepts any TextView subclass under tv_work_num.
   */
  @NonNull
  public final TextView tvWorkNum;

  @NonNull
  public final AppCompatTextView tvWorkTime;

  @NonNull
  public final AppCompatTextView tvWorkTitle;

  /**
   * Typed as RelativeLayout; bind throws ClassCastException if work_display_container is another
   * class in this layout.
   */
  @NonNull
  public final RelativeLayout workDisplayContainer;

  private ItemMineWorksV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout groupPlayer, @NonNull ImageView imgLike,
      @NonNull AppCompatImageView ivWork, @NonNull LinearLayout layShare,
      @NonNull LinearLayout layText, @NonNull LinearLayout likeClickLay,
      @NonNull AppCompatTextView tvAudioTime, @NonNull AppCompatTextView tvLearnTime,
      @NonNull AppCompatTextView tvLikeCount, @NonNull TextView tvWorkNum,
      @NonNull AppCompatTextView tvWorkTime, @NonNull AppCompatTextView tvWorkTitle,
      @NonNull RelativeLayout workDisplayContainer) {
    this.rootView = rootView;
    this.groupPlayer = groupPlayer;
    this.imgLike = imgLike;
    this.ivWork = ivWork;
    this.layShare = layShare;
    this.layText = layText;
    this.likeClickLay = likeClickLay;
    this.tvAudioTime = tvAudioTime;
    this.tvLearnTime = tvLearnTime;
    this.tvLikeCount = tvLikeCount;
    this.tvWorkNum = tvWorkNum;
    this.tvWorkTime = tvWorkTime;
    this.tvWorkTitle = tvWorkTitle;
    this.workDisplayContainer = workDisplayContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorksV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-generated LayoutParams and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorksV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies LayoutParams, and the root is added here when
    // attachToParent is true. A null parent in that case throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_mine_works_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorksV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that failed,
    // and the code after the block names that ID. Lookups run in field order, so only the first
    // missing view is reported. For example, with tv_like_count and tv_work_title both missing,
    // the search stops at the ninth check and the message names tv_like_count.
    missingId: {
      id = R.id.group_player;
      LinearLayout groupPlayer = ViewBindings.findChildViewById(rootView, id);
      if (groupPlayer == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.iv_work;
      AppCompatImageView ivWork = ViewBindings.findChildViewById(rootView, id);
      if (ivWork == null) {
        break missingId;
      }

      id = R.id.lay_share;
      LinearLayout layShare = ViewBindings.findChildViewById(rootView, id);
      if (layShare == null) {
        break missingId;
      }

      id = R.id.lay_text;
      LinearLayout layText = ViewBindings.findChildViewById(rootView, id);
      if (layText == null) {
        break missingId;
      }

      id = R.id.like_click_lay;
      LinearLayout likeClickLay = ViewBindings.findChildViewById(rootView, id);
      if (likeClickLay == null) {
        break missingId;
      }

      id = R.id.tv_audio_time;
      AppCompatTextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_learn_time;
      AppCompatTextView tvLearnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTime == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_work_num;
      TextView tvWorkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkNum == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      AppCompatTextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      id = R.id.tv_work_title;
      AppCompatTextView tvWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTitle == null) {
        break missingId;
      }

      id = R.id.work_display_container;
      RelativeLayout workDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (workDisplayContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemMineWorksV2Binding((ConstraintLayout) rootView, groupPlayer, imgLike, ivWork,
          layShare, layText, likeClickLay, tvAudioTime, tvLearnTime, tvLikeCount, tvWorkNum,
          tvWorkTime, tvWorkTitle, workDisplayContainer);
    }
    // Converts the numeric ID left in id into its resource name for the message. A
    // NullPointerException is thrown so the @NonNull method never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
