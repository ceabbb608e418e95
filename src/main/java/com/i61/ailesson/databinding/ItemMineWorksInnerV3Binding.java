/*
 * Wraps the item_mine_works_inner_v3 layout, exposing its ConstraintLayout root and ten child
 * views: four RelativeLayouts, four AppCompatImageViews, one ImageView and one RoundImageView.
 * Both inflate overloads funnel into bind. bind finds every child by ID in a fixed order and
 * builds the binding only when all of them exist. The fields are final, so each keeps the same
 * view object for the life of the binding.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

public final class ItemMineWorksInnerV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout audioDisplayContainer;

  @NonNull
  public final ImageView imgAudioWorkBg;

  @NonNull
  public final AppCompatImageView imgBtnAudioPlay;

  @NonNull
  public final AppCompatImageView imgBtnVideoPlay;

  /**
   * Typed as RoundImageView from the base widget package. If the layout puts a different view
   * class under iv_audio_work, the assignment in bind throws ClassCastException instead of
   * producing a binding.
   */
  @NonNull
  public final RoundImageView ivAudioWork;

  @NonNull
  public final AppCompatImageView ivPictureWork;

  @NonNull
  public final AppCompatImageView ivVideoWork;

  @NonNull
  public final RelativeLayout pictureDisplayContainer;

  @NonNull
  public final RelativeLayout videoDisplayContainer;

  @NonNull
  public final RelativeLayout workDisplayContainer;

  private ItemMineWorksInnerV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout audioDisplayContainer, @NonNull ImageView imgAudioWorkBg,
      @NonNull AppCompatImageView imgBtnAudioPlay, @NonNull AppCompatImageView imgBtnVideoPlay,
      @NonNull RoundImageView ivAudioWork, @NonNull AppCompatImageView ivPictureWork,
      @NonNull AppCompatImageView ivVideoWork, @NonNull RelativeLayout pictureDisplayContainer,
      @NonNull RelativeLayout videoDisplayContainer, @NonNull RelativeLayout workDisplayContainer) {
    this.rootView = rootView;
    this.audioDisplayContainer = audioDisplayContainer;
    this.imgAudioWorkBg = imgAudioWorkBg;
    this.imgBtnAudioPlay = imgBtnAudioPlay;
    this.imgBtnVideoPlay = imgBtnVideoPlay;
    this.ivAudioWork = ivAudioWork;
    this.ivPictureWork = ivPictureWork;
    this.ivVideoWork = ivVideoWork;
    this.pictureDisplayContainer = pictureDisplayContainer;
    this.videoDisplayContainer = videoDisplayContainer;
    this.workDisplayContainer = workDisplayContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorksInnerV3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams generated from a parent and nothing is
    // attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorksInnerV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies LayoutParams. The root is added
    // below only when attachToParent is set. A null parent with attachToParent true fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_mine_works_inner_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorksInnerV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that failed,
    // so the code after the block reports exactly that view. For example, if img_btn_audio_play
    // and iv_video_work are both absent, the search stops at img_btn_audio_play, the third check,
    // and only that name reaches the message.
    missingId: {
      id = R.id.audio_display_container;
      RelativeLayout audioDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioDisplayContainer == null) {
        break missingId;
      }

      id = R.id.img_audio_work_bg;
      ImageView imgAudioWorkBg = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioWorkBg == null) {
        break missingId;
      }

      id = R.id.img_btn_audio_play;
      AppCompatImageView imgBtnAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAudioPlay == null) {
        break missingId;
      }

      id = R.id.img_btn_video_play;
      AppCompatImageView imgBtnVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnVideoPlay == null) {
        break missingId;
      }

      id = R.id.iv_audio_work;
      RoundImageView ivAudioWork = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioWork == null) {
        break missingId;
      }

      id = R.id.iv_picture_work;
      AppCompatImageView ivPictureWork = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureWork == null) {
        break missingId;
      }

      id = R.id.iv_video_work;
      AppCompatImageView ivVideoWork = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoWork == null) {
        break missingId;
      }

      id = R.id.picture_display_container;
      RelativeLayout pictureDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureDisplayContainer == null) {
        break missingId;
      }

      id = R.id.video_display_container;
      RelativeLayout videoDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoDisplayContainer == null) {
        break missingId;
      }

      id = R.id.work_display_container;
      RelativeLayout workDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (workDisplayContainer == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. The cast requires the root to be a
      // ConstraintLayout; any other root class throws ClassCastException rather than the
      // missing-view exception.
      return new ItemMineWorksInnerV3Binding((ConstraintLayout) rootView, audioDisplayContainer,
          imgAudioWorkBg, imgBtnAudioPlay, imgBtnVideoPlay, ivAudioWork, ivPictureWork, ivVideoWork,
          pictureDisplayContainer, videoDisplayContainer, workDisplayContainer);
    }
    // getResourceName turns the numeric ID left in id into its package:id/name form, so the
    // message names the layout entry instead of a raw integer. A NullPointerException keeps the
    // method's @NonNull return contract: it never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
