/*
 * Binds the camera frame item layout, whose RelativeLayout root contains an AutoFitSurfaceView
 * under the surfaceview_camera id. bind reuses the root as itemView and resolves only the surface
 * view by id, so a layout without surfaceview_camera makes binding throw.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.util.camerautils.AutoFitSurfaceView;

public final class ItemCameraFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; both getRoot and this field give the outer RelativeLayout.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final AutoFitSurfaceView surfaceviewCamera;

  private ItemCameraFrameBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemView, @NonNull AutoFitSurfaceView surfaceviewCamera) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.surfaceviewCamera = surfaceviewCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ItemCameraFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_camera_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraFrameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Cast rather than searched because the container is the root. id is still unassigned at
      // this point, which is allowed since no break can occur before it is set below.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.surfaceview_camera;
      AutoFitSurfaceView surfaceviewCamera = ViewBindings.findChildViewById(rootView, id);
      if (surfaceviewCamera == null) {
        break missingId;
      }

      return new ItemCameraFrameBinding((RelativeLayout) rootView, itemView, surfaceviewCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
