/*
 * Binds the view_face_detection layout to typed fields: a RelativeLayout root holding a
 * GraphicOverlay and a LensEnginePreview. Both inflate methods lead into bind, which looks up
 * overlay first and preview second. bind throws a NullPointerException naming the first view it
 * cannot find; otherwise it builds the binding with both views.
 */
package com.i61.base.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.uiframework.R;
import com.i61.base.util.face.camera.GraphicOverlay;
import com.i61.base.util.face.camera.LensEnginePreview;

public final class ViewFaceDetectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GraphicOverlay overlay;

  @NonNull
  public final LensEnginePreview preview;

  private ViewFaceDetectionBinding(@NonNull RelativeLayout rootView,
      @NonNull GraphicOverlay overlay, @NonNull LensEnginePreview preview) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.preview = preview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaceDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaceDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, and attaching is done by hand below, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.view_face_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaceDetectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.overlay;
      GraphicOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.preview;
      LensEnginePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ViewFaceDetectionBinding((RelativeLayout) rootView, overlay, preview);
    }
    // Reached only through a break, with id still holding whichever of the two ids failed its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
