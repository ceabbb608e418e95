/*
 * Binds the lay_mine_work_picture_display layout to typed fields: a picture view, a like control
 * with its count, a container and an indicator text. inflate builds the view tree and delegates to
 * bind. bind resolves six children by id in order and constructs the binding only after all are
 * found. A missing child ends the lookup at once with a NullPointerException naming that child's
 * id, so callers never receive a partially filled binding.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayMineWorkPictureDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgPictureWorkDisplay;

  @NonNull
  public final LinearLayout likeClickLay;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  /**
   * Found by a child lookup, so it is a descendant of the root, not the root itself. The detail
   * info binding has a field of the same name, but each binding resolves it only within its own
   * root.
   */
  @NonNull
  public final RelativeLayout workDisplayContainer;

  /**
   * Typed as AppCompatTextView, not a layout, so callers set text on it rather than adding
   * children.
   */
  @NonNull
  public final AppCompatTextView worksIndicatorLay;

  private LayMineWorkPictureDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLike, @NonNull ImageView imgPictureWorkDisplay,
      @NonNull LinearLayout likeClickLay, @NonNull AppCompatTextView tvLikeCount,
      @NonNull RelativeLayout workDisplayContainer, @NonNull AppCompatTextView worksIndicatorLay) {
    this.rootView = rootView;
    this.imgLike = imgLike;
    this.imgPictureWorkDisplay = imgPictureWorkDisplay;
    this.likeClickLay = likeClickLay;
    this.tvLikeCount = tvLikeCount;
    this.workDisplayContainer = workDisplayContainer;
    this.worksIndicatorLay = worksIndicatorLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkPictureDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkPictureDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but attaches only through addView below.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lay_mine_work_picture_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkPictureDisplayBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      // Order matters only for error reporting: the first absent id in this sequence is the one
      // named.
      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_picture_work_display;
      ImageView imgPictureWorkDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgPictureWorkDisplay == null) {
        break missingId;
      }

      id = R.id.like_click_lay;
      LinearLayout likeClickLay = ViewBindings.findChildViewById(rootView, id);
      if (likeClickLay == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.work_display_container;
      RelativeLayout workDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (workDisplayContainer == null) {
        break missingId;
      }

      id = R.id.works_indicator_lay;
      AppCompatTextView worksIndicatorLay = ViewBindings.findChildViewById(rootView, id);
      if (worksIndicatorLay == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new LayMineWorkPictureDisplayBinding((RelativeLayout) rootView, imgLike,
          imgPictureWorkDisplay, likeClickLay, tvLikeCount, workDisplayContainer,
          worksIndicatorLay);
    }
    // Example: if like_click_lay is absent, img_like and img_picture_work_display have already
    // been found, id holds R.id.like_click_lay, and the message ends in id/like_click_lay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
