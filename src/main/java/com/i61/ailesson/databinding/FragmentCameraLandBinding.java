/*
 * Holds typed references to every named view in the fragment_camera_land layout: a PreviewView,
 * capture, album and back controls, a flash mask, four padding views and two capture-tip text
 * views, one horizontal and one vertical. Each inflate method inflates the layout and hands the
 * root to bind, which can also be called on an existing view. bind looks up every child by id in a
 * fixed order and builds the object only when all are present. The first missing view ends the
 * lookup with a NullPointerException naming its id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class FragmentCameraLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomPadding;

  /**
   * Not a child but the root itself, so it never fails a lookup and is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View flashMask;

  @NonNull
  public final AppCompatTextView ivAlbum;

  /**
   * Looked up with an id from com.i61.aiutil.R, so the layout must use that module's id for this
   * view.
   */
  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final AppCompatImageView ivCapture;

  @NonNull
  public final View leftPadding;

  @NonNull
  public final ConstraintLayout rightPadding;

  @NonNull
  public final View topPadding;

  /**
   * The horizontal tip is required alongside the vertical one; a layout that lacks either one
   * fails in bind.
   */
  @NonNull
  public final AppCompatTextView tvCaptureTipH;

  @NonNull
  public final AppCompatTextView tvCaptureTipV;

  @NonNull
  public final AppCompatImageView viewCapture;

  @NonNull
  public final PreviewView viewPreview;

  /**
   * Private, so every instance comes from bind with all fourteen references non-null.
   */
  private FragmentCameraLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomPadding, @NonNull ConstraintLayout container, @NonNull View flashMask,
      @NonNull AppCompatTextView ivAlbum, @NonNull AppCompatTextView ivBack,
      @NonNull AppCompatImageView ivCapture, @NonNull View leftPadding,
      @NonNull ConstraintLayout rightPadding, @NonNull View topPadding,
      @NonNull AppCompatTextView tvCaptureTipH, @NonNull AppCompatTextView tvCaptureTipV,
      @NonNull AppCompatImageView viewCapture, @NonNull PreviewView viewPreview) {
    this.rootView = rootView;
    this.bottomPadding = bottomPadding;
    this.container = container;
    this.flashMask = flashMask;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivCapture = ivCapture;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
    this.topPadding = topPadding;
    this.tvCaptureTipH = tvCaptureTipH;
    this.tvCaptureTipV = tvCaptureTipV;
    this.viewCapture = viewCapture;
    this.viewPreview = viewPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraLandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent only supplies layout params, and attaching is
    // done by the addView below.
    View root = inflater.inflate(R.layout.fragment_camera_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraLandBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // The labeled block lets each null check jump straight to the error path with id unchanged. If
    // iv_album and iv_back are both absent, id is still R.id.iv_album at the break, so the message
    // names only iv_album.
    missingId: {
      id = R.id.bottom_padding;
      View bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      // The root is cast after bottom_padding is found, so a root that is not a ConstraintLayout
      // throws ClassCastException here before any other view is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flash_mask;
      View flashMask = ViewBindings.findChildViewById(rootView, id);
      if (flashMask == null) {
        break missingId;
      }

      id = R.id.iv_album;
      AppCompatTextView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = com.i61.aiutil.R.id.iv_back;
      AppCompatTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      AppCompatImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.left_padding;
      View leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.right_padding;
      // The ConstraintLayout local adds a cast, so a view of another type with this id throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      id = R.id.top_padding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // tv_capture_tip_h is checked before tv_capture_tip_v, so when both are missing only the
      // horizontal one is named.
      id = R.id.tv_capture_tip_h;
      AppCompatTextView tvCaptureTipH = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureTipH == null) {
        break missingId;
      }

      id = R.id.tv_capture_tip_v;
      AppCompatTextView tvCaptureTipV = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureTipV == null) {
        break missingId;
      }

      id = R.id.view_capture;
      AppCompatImageView viewCapture = ViewBindings.findChildViewById(rootView, id);
      if (viewCapture == null) {
        break missingId;
      }

      id = R.id.view_preview;
      PreviewView viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container.
      return new FragmentCameraLandBinding((ConstraintLayout) rootView, bottomPadding, container,
          flashMask, ivAlbum, ivBack, ivCapture, leftPadding, rightPadding, topPadding,
          tvCaptureTipH, tvCaptureTipV, viewCapture, viewPreview);
    }
    // getResourceName turns the id of the failed lookup into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
