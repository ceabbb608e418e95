/*
 * Binds the fragment_edit_crop view tree to typed fields: two ConstraintLayout containers, a
 * UCropView and five AppCompatTextView controls. inflate builds the tree and hands its root to
 * bind. bind looks up each ID in a fixed order and either returns a holder with every field set or
 * throws for the first view it cannot find. All fields are final, so a binding stays tied to the
 * one tree it was built from.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.cropper.UCropView;

/**
 * Binding implementation for fragment_edit_crop.xml layout.
 *
 * <p>This class implements {@link androidx.viewbinding.ViewBinding} to provide direct reference to
 * each view with identifier in the corresponding layout file.
 */
public final class FragmentEditCropBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns. bind obtains it by casting the view it is given,
   * so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final UCropView cropView;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final AppCompatTextView ivReset;

  @NonNull
  public final AppCompatTextView ivRotateLeft;

  @NonNull
  public final AppCompatTextView ivRotateRight;

  @NonNull
  public final AppCompatTextView ivSubmit;

  private FragmentEditCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlsContainer, @NonNull UCropView cropView,
      @NonNull ConstraintLayout imageContainer, @NonNull AppCompatTextView ivBack,
      @NonNull AppCompatTextView ivReset, @NonNull AppCompatTextView ivRotateLeft,
      @NonNull AppCompatTextView ivRotateRight, @NonNull AppCompatTextView ivSubmit) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.cropView = cropView;
    this.imageContainer = imageContainer;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.ivRotateLeft = ivRotateLeft;
    this.ivRotateRight = ivRotateRight;
    this.ivSubmit = ivSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.fragment_edit_crop, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCropBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the code after the labeled block can report it.
    int id;
    missingId: {
      id = R.id.controls_container;
      // findChildViewById searches below the root, not the root itself. Its return type is
      // inferred from this variable, so a view of another class under this ID fails with
      // ClassCastException.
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

      // iv_back comes from the com.i61.aiutil resource class; every other ID in this method uses
      // this module's R.
      id = com.i61.aiutil.R.id.iv_back;
      AppCompatTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      AppCompatTextView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_rotate_left;
      AppCompatTextView ivRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateLeft == null) {
        break missingId;
      }

      id = R.id.iv_rotate_right;
      AppCompatTextView ivRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateRight == null) {
        break missingId;
      }

      id = R.id.iv_submit;
      AppCompatTextView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      // Reached only if all eight lookups succeed. The root is cast here, so a root of the wrong
      // type fails only after every lookup.
      return new FragmentEditCropBinding((ConstraintLayout) rootView, controlsContainer, cropView,
          imageContainer, ivBack, ivReset, ivRotateLeft, ivRotateRight, ivSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if iv_reset is absent, id still holds R.id.iv_reset. The message is "Missing
    // required view with ID: " followed by that ID's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
