/*
 * Wraps the item_mine_works_v3 layout, exposing its ConstraintLayout root and fourteen child
 * views. These are four LinearLayouts, six AppCompatTextViews, one TextView, one ImageView, a
 * Banner and a RectangleIndicator from the youth banner library. Both inflate overloads end in
 * bind, which resolves every child by ID in a fixed order. It builds the binding only if all
 * fourteen exist, so no public field is null on a returned binding.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class ItemMineWorksV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout groupPlayer;

  @NonNull
  public final ImageView imgLike;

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
   * A plain TextView, unlike the AppCompatTextView fields beside it, so any TextView subclass
   * under tv_work_num is accepted.
   */
  @NonNull
  public final TextView tvWorkNum;

  @NonNull
  public final AppCompatTextView tvWorkTime;

  @NonNull
  public final AppCompatTextView tvWorkTitle;

  /**
   * Despite the field name, this is a Banner view, not a plain layout. bind throws
   * ClassCastException if work_display_container is declared as another class.
   */
  @NonNull
  public final Banner workDisplayContainer;

  /**
   * Typed as the library's RectangleIndicator. It is found separately from the Banner, so any link
   * between the two is left to the caller.
   */
  @NonNull
  public final RectangleIndicator workDisplayIndicator;

  /**
   * Typed as AppCompatTextView even though the name ends in Lay, so text setters apply to it
   * directly.
   */
  @NonNull
  public final AppCompatTextView worksIndicatorLay;

  private ItemMineWorksV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout groupPlayer, @NonNull ImageView imgLike,
      @NonNull LinearLayout layShare, @NonNull LinearLayout layText,
      @NonNull LinearLayout likeClickLay, @NonNull AppCompatTextView tvAudioTime,
      @NonNull AppCompatTextView tvLearnTime, @NonNull AppCompatTextView tvLikeCount,
      @NonNull TextView tvWorkNum, @NonNull AppCompatTextView tvWorkTime,
      @NonNull AppCompatTextView tvWorkTitle, @NonNull Banner workDisplayContainer,
      @NonNull RectangleIndicator workDisplayIndicator,
      @NonNull AppCompatTextView worksIndicatorLay) {
    this.rootView = rootView;
    this.groupPlayer = groupPlayer;
    this.imgLike = imgLike;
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
    this.workDisplayIndicator = workDisplayIndicator;
    this.worksIndicatorLay = worksIndicatorLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorksV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-generated LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorksV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies LayoutParams. The root is added by
    // hand below, and attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_mine_works_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorksV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that returns null leaves this labeled block with id still set to that ID, so the
    // code after it reports the first missing view in lookup order. For example, if
    // work_display_indicator and works_indicator_lay are both absent, the search stops at the
    // thirteenth check and the message names only work_display_indicator.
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
      Banner workDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (workDisplayContainer == null) {
        break missingId;
      }

      id = R.id.work_display_indicator;
      RectangleIndicator workDisplayIndicator = ViewBindings.findChildViewById(rootView, id);
      if (workDisplayIndicator == null) {
        break missingId;
      }

      id = R.id.works_indicator_lay;
      AppCompatTextView worksIndicatorLay = ViewBindings.findChildViewById(rootView, id);
      if (worksIndicatorLay == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ItemMineWorksV3Binding((ConstraintLayout) rootView, groupPlayer, imgLike, layShare,
          layText, likeClickLay, tvAudioTime, tvLearnTime, tvLikeCount, tvWorkNum, tvWorkTime,
          tvWorkTitle, workDisplayContainer, workDisplayIndicator, worksIndicatorLay);
    }
    // getResourceName turns the failing numeric ID into its package:id/name form for the message.
    // The NullPointerException keeps the @NonNull contract by failing instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
