/*
 * Binds the fragment_edit_crop_v2 view tree to typed fields: two ConstraintLayout containers, a
 * UCropView, two LinearLayoutCompat controls, two AppCompatTextView views and a Space. inflate
 * builds the tree and passes its root to bind. bind checks eight IDs in a fixed order and either
 * returns the holder or throws, naming the first missing ID. The root is returned by getRoot.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.cropper.UCropView;

/**
 * Binding implementation for fragment_edit_crop_v2.xml layout.
 *
 * <p>This class implements {@link androidx.viewbinding.ViewBinding} to provide direct reference to
 * each view with identifier in the corresponding layout file.
 */
public final class FragmentEditCropV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final UCropView cropView;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * In fragment_edit_crop, ivBack is an AppCompatTextView, but here it is a LinearLayoutCompat.
   * Code written against one binding's ivBack type does not carry over to the other.
   */
  @NonNull
  public final LinearLayoutCompat ivBack;

  @NonNull
  public final LinearLayoutCompat ivRotateRight;

  @NonNull
  public final AppCompatTextView ivSubmit;

  /**
   * The Space is required like any other field, so bind throws if the layout loses space_bottom.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final AppCompatTextView tvTipCrop;

  private FragmentEditCropV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlsContainer, @NonNull UCropView cropView,
      @NonNull ConstraintLayout imageContainer, @NonNull LinearLayoutCompat ivBack,
      @NonNull LinearLayoutCompat ivRotateRight, @NonNull AppCompatTextView ivSubmit,
      @NonNull Space spaceBottom, @NonNull AppCompatTextView tvTipCrop) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.cropView = cropView;
    this.imageContainer = imageContainer;
    this.ivBack = ivBack;
    this.ivRotateRight = ivRotateRight;
    this.ivSubmit = ivSubmit;
    this.spaceBottom = spaceBottom;
    this.tvTipCrop = tvTipCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCropV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCropV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root rather than parent. Attaching,
    // if asked for, is done on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_crop_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCropV2Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor and falling through to
    // the exception.
    missingId: {
      id = R.id.controls_container;
      ConstraintLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.crop_view;
      UCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // This ID comes from com.i61.aiutil.R, not this module's R. The view found must still be a
      // LinearLayoutCompat, or the assignment throws ClassCastException.
      id = com.i61.aiutil.R.id.iv_back;
      LinearLayoutCompat ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_rotate_right;
      LinearLayoutCompat ivRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateRight == null) {
        break missingId;
      }

      id = R.id.iv_submit;
      AppCompatTextView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_tip_crop;
      AppCompatTextView tvTipCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCrop == null) {
        break missingId;
      }

      // Runs only after all eight views were found. rootView is cast here, so it must be a
      // ConstraintLayout.
      return new FragmentEditCropV2Binding((ConstraintLayout) rootView, controlsContainer, cropView,
          imageContainer, ivBack, ivRotateRight, ivSubmit, spaceBottom, tvTipCrop);
    }
    // id holds the ID of the lookup that failed. For example, if tv_tip_crop is absent, the
    // message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
