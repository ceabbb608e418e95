/*
 * Holds typed references to every named view in the fragment_camera_v2 layout: a PreviewView, a
 * MaskLayout panel, an inner frame, capture, album and back controls, a flash mask, a bottom Space
 * and a capture-tip text view. Inflation goes through bind, as does binding a view that already
 * exists. bind casts the root first and then looks up each child in a fixed order, stopping at the
 * first missing one with a NullPointerException that names its id. Ids come from two R classes,
 * and this file mixes them on purpose.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.common.view.MaskLayout;
import com.i61.aiutil.R;

public final class FragmentCameraV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as the root, taken from the cast in bind and not from a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View flashMask;

  /**
   * A LinearLayoutCompat, so the layout must declare iv_album with that type or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat ivAlbum;

  @NonNull
  public final LinearLayoutCompat ivBack;

  @NonNull
  public final AppCompatImageView ivCapture;

  @NonNull
  public final ConstraintLayout layoutFrame;

  @NonNull
  public final MaskLayout mlPanel;

  @NonNull
  public final ConstraintLayout rightPadding;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final AppCompatTextView tvCaptureTipV;

  @NonNull
  public final AppCompatImageView viewCapture;

  @NonNull
  public final PreviewView viewPreview;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentCameraV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View flashMask,
      @NonNull LinearLayoutCompat ivAlbum, @NonNull LinearLayoutCompat ivBack,
      @NonNull AppCompatImageView ivCapture, @NonNull ConstraintLayout layoutFrame,
      @NonNull MaskLayout mlPanel, @NonNull ConstraintLayout rightPadding,
      @NonNull Space spaceBottom, @NonNull AppCompatTextView tvCaptureTipV,
      @NonNull AppCompatImageView viewCapture, @NonNull PreviewView viewPreview) {
    this.rootView = rootView;
    this.container = container;
    this.flashMask = flashMask;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivCapture = ivCapture;
    this.layoutFrame = layoutFrame;
    this.mlPanel = mlPanel;
    this.rightPadding = rightPadding;
    this.spaceBottom = spaceBottom;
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
  public static FragmentCameraV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is qualified with this package's R, because the imported R belongs to the
    // other module.
    View root = inflater.inflate(com.i61.ailesson.R.layout.fragment_camera_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraV2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // Each null check breaks out with id still holding the view being sought, so the message names
    // the first missing view; if flash_mask is absent, nothing after it is checked.
    missingId: {
      // The cast is the first statement, so a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flash_mask;
      View flashMask = ViewBindings.findChildViewById(rootView, id);
      if (flashMask == null) {
        break missingId;
      }

      id = R.id.iv_album;
      LinearLayoutCompat ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayoutCompat ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      AppCompatImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      // From here the ids mix both R classes; each one must match the module that declares it in
      // the layout, or the lookup returns null.
      id = com.i61.ailesson.R.id.layout_frame;
      ConstraintLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.mlPanel;
      MaskLayout mlPanel = ViewBindings.findChildViewById(rootView, id);
      if (mlPanel == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.right_padding;
      ConstraintLayout rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      id = com.i61.ailesson.R.id.space_bottom;
      // Space is the androidx.legacy.widget type; a view of another Space class with this id
      // throws ClassCastException on assignment.
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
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

      id = com.i61.ailesson.R.id.view_preview;
      PreviewView viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      // The root is passed both as rootView and as container.
      return new FragmentCameraV2Binding((ConstraintLayout) rootView, container, flashMask, ivAlbum,
          ivBack, ivCapture, layoutFrame, mlPanel, rightPadding, spaceBottom, tvCaptureTipV,
          viewCapture, viewPreview);
    }
    // getResourceName gives the readable name of whichever module's id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
