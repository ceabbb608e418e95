/*
 * Binds the fragment_edit_mount view tree to typed fields: an image container, two
 * AppCompatImageView views, a submit text view and a RecyclerView. inflate builds the tree and
 * hands its root to bind. bind checks five IDs in order and either returns the holder or throws,
 * naming the first ID not found.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

/**
 * Binding implementation for fragment_edit_mount.xml layout.
 *
 * <p>This class implements {@link androidx.viewbinding.ViewBinding} to provide direct reference to
 * each view with identifier in the corresponding layout file.
 */
public final class FragmentEditMountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * An AppCompatImageView is bound under iv_back, whose ID comes from com.i61.aiutil.R.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView ivSubmit;

  @NonNull
  public final RecyclerView rvFrameList;

  private FragmentEditMountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageContainer, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatTextView ivSubmit,
      @NonNull RecyclerView rvFrameList) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.ivSubmit = ivSubmit;
    this.rvFrameList = rvFrameList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_edit_mount, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with a null parent and true, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The lookup does not search the root itself. A view of a different class under this ID
      // throws ClassCastException at the assignment.
      id = com.i61.aiutil.R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_submit;
      AppCompatTextView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.rv_frame_list;
      RecyclerView rvFrameList = ViewBindings.findChildViewById(rootView, id);
      if (rvFrameList == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. rootView is cast here and must be a
      // ConstraintLayout.
      return new FragmentEditMountBinding((ConstraintLayout) rootView, imageContainer, ivBack,
          ivImage, ivSubmit, rvFrameList);
    }
    // id still holds the last ID assigned before the break. For example, if rv_frame_list is
    // missing, that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
