/*
 * Binds the expand theme course detail layout: inflate builds it from the layout in
 * com.i61.ailesson.R and passes the root to bind. bind collects three views and one nested
 * binding, then builds the instance. The unqualified R in this file is com.i61.im.R, so the ids
 * for the error back image, status view and recycler come from that class. The layout and the
 * banner container id are qualified with com.i61.ailesson.R.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.ui.ViewStatus;
import com.i61.im.R;

public final class ActivityExpandThemeCourseDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivErrorBack;

  @NonNull
  public final ViewStatus layViewStatus;

  /**
   * Holds the binding made from the banner container view, not the container view itself.
   */
  @NonNull
  public final ItemBanner1Binding vBannerContainer;

  @NonNull
  public final RecyclerView viewRecycler;

  private ActivityExpandThemeCourseDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivErrorBack, @NonNull ViewStatus layViewStatus,
      @NonNull ItemBanner1Binding vBannerContainer, @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.ivErrorBack = ivErrorBack;
    this.layViewStatus = layViewStatus;
    this.vBannerContainer = vBannerContainer;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpandThemeCourseDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpandThemeCourseDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.i61.ailesson.R.layout.activity_expand_theme_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpandThemeCourseDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_error_back;
      ImageView ivErrorBack = ViewBindings.findChildViewById(rootView, R.id.iv_error_back);
      if (ivErrorBack == null) {
        break missingId;
      }

      id = R.id.lay_view_status;
      ViewStatus layViewStatus = ViewBindings.findChildViewById(rootView, R.id.lay_view_status);
      if (layViewStatus == null) {
        break missingId;
      }

      // This id is qualified with com.i61.ailesson.R, unlike the others. The container is found as
      // a plain View and wrapped by ItemBanner1Binding.bind only after the null check, so a
      // missing container is reported by this method's own exception.
      id = com.i61.ailesson.R.id.v_banner_container;
      View vBannerContainer = ViewBindings.findChildViewById(rootView, com.i61.ailesson.R.id.v_banner_container);
      if (vBannerContainer == null) {
        break missingId;
      }
      ItemBanner1Binding binding_vBannerContainer = ItemBanner1Binding.bind(vBannerContainer);

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, R.id.view_recycler);
      if (viewRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; another root type throws
      // ClassCastException here.
      return new ActivityExpandThemeCourseDetailBinding((FrameLayout) rootView, ivErrorBack,
          layViewStatus, binding_vBannerContainer, viewRecycler);
    }
    // Reached only through a break, with id holding whichever of the four ids failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
