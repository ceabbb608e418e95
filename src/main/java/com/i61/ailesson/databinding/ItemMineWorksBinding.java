/*
 * Binds item_mine_works, a ConstraintLayout root with twelve required children. These are three
 * AppCompatImageViews, a CardView, a plain View, a nested ConstraintLayout, a LinearLayout, two
 * ProgressBars and three AppCompatTextViews. inflate builds the tree detached and passes it to
 * bind. bind finds each child in declaration order and returns the binding only when every one
 * exists. Otherwise it throws a NullPointerException naming the first ID not found.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemMineWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buttonControl;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final View divider;

  /**
   * Same class as the root but a separate view. findChildViewById searches only beneath the root,
   * so a lookup never returns the root itself.
   */
  @NonNull
  public final ConstraintLayout groupButton;

  @NonNull
  public final LinearLayout groupPlayer;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivWork;

  /**
   * Two ProgressBar fields, lineProgress and progressBar, are looked up under distinct IDs and are
   * independent views.
   */
  @NonNull
  public final ProgressBar lineProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvAudioTime;

  @NonNull
  public final AppCompatTextView tvWorkTime;

  @NonNull
  public final AppCompatTextView tvWorkTitle;

  private ItemMineWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonControl, @NonNull CardView cardImage,
      @NonNull View divider, @NonNull ConstraintLayout groupButton,
      @NonNull LinearLayout groupPlayer, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivWork, @NonNull ProgressBar lineProgress,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvAudioTime,
      @NonNull AppCompatTextView tvWorkTime, @NonNull AppCompatTextView tvWorkTitle) {
    this.rootView = rootView;
    this.buttonControl = buttonControl;
    this.cardImage = cardImage;
    this.divider = divider;
    this.groupButton = groupButton;
    this.groupPlayer = groupPlayer;
    this.ivBackground = ivBackground;
    this.ivWork = ivWork;
    this.lineProgress = lineProgress;
    this.progressBar = progressBar;
    this.tvAudioTime = tvAudioTime;
    this.tvWorkTime = tvWorkTime;
    this.tvWorkTitle = tvWorkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only shapes layout params, and
    // addView below attaches when requested.
    View root = inflater.inflate(R.layout.item_mine_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorksBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID goes into the error message.
    int id;
    // Order matters for the message. If progress_bar and tv_work_time are both missing,
    // progress_bar is reported because it is checked first.
    missingId: {
      id = R.id.button_control;
      AppCompatImageView buttonControl = ViewBindings.findChildViewById(rootView, id);
      if (buttonControl == null) {
        break missingId;
      }

      id = R.id.card_image;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View since no subclass is required for it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_button;
      ConstraintLayout groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.group_player;
      LinearLayout groupPlayer = ViewBindings.findChildViewById(rootView, id);
      if (groupPlayer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_work;
      AppCompatImageView ivWork = ViewBindings.findChildViewById(rootView, id);
      if (ivWork == null) {
        break missingId;
      }

      id = R.id.line_progress;
      ProgressBar lineProgress = ViewBindings.findChildViewById(rootView, id);
      if (lineProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_audio_time;
      AppCompatTextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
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

      // Requires the root to be a ConstraintLayout. Any other type throws ClassCastException after
      // the lookups passed.
      return new ItemMineWorksBinding((ConstraintLayout) rootView, buttonControl, cardImage, divider,
          groupButton, groupPlayer, ivBackground, ivWork, lineProgress, progressBar, tvAudioTime,
          tvWorkTime, tvWorkTitle);
    }
    // id holds the ID whose lookup returned null, so the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
