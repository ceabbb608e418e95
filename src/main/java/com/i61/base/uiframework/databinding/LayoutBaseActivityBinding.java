/*
 * Binds layout_base_activity, a RelativeLayout root with a base_view FrameLayout, a status bar
 * view, a transparent back image, a title container and an included title layout. bind looks up
 * the five children in order. For the included title it wraps the found view in a
 * ViewBaseTitleBinding, so this binding holds a nested binding rather than a plain view. Any
 * missing child aborts with NullPointerException naming its id.
 */
package com.i61.base.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.uiframework.R;

public final class LayoutBaseActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout baseView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final AppCompatImageView transparentBack;

  @NonNull
  public final FrameLayout vTitleContainer;

  @NonNull
  public final ViewBaseTitleBinding viewCommonTitle;

  private LayoutBaseActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout baseView, @NonNull View statusBarView,
      @NonNull AppCompatImageView transparentBack, @NonNull FrameLayout vTitleContainer,
      @NonNull ViewBaseTitleBinding viewCommonTitle) {
    this.rootView = rootView;
    this.baseView = baseView;
    this.statusBarView = statusBarView;
    this.transparentBack = transparentBack;
    this.vTitleContainer = vTitleContainer;
    this.viewCommonTitle = viewCommonTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_base_activity, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still on that view. The first missing child in the order
    // base_view, statusBarView, transparent_back, v_title_container, view_common_title is the one
    // reported.
    missingId: {
      id = R.id.base_view;
      FrameLayout baseView = ViewBindings.findChildViewById(rootView, id);
      if (baseView == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.transparent_back;
      AppCompatImageView transparentBack = ViewBindings.findChildViewById(rootView, id);
      if (transparentBack == null) {
        break missingId;
      }

      id = R.id.v_title_container;
      FrameLayout vTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vTitleContainer == null) {
        break missingId;
      }

      id = R.id.view_common_title;
      View viewCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCommonTitle == null) {
        break missingId;
      }
      // The view found under view_common_title is wrapped by ViewBaseTitleBinding.bind and exposed
      // as viewCommonTitle, so callers reach title widgets through that nested binding rather than
      // through a raw View.
      ViewBaseTitleBinding binding_viewCommonTitle = ViewBaseTitleBinding.bind(viewCommonTitle);

      // Constructed only after all five lookups and the nested bind complete; a root that is not a
      // RelativeLayout fails this cast with ClassCastException.
      return new LayoutBaseActivityBinding((RelativeLayout) rootView, baseView, statusBarView,
          transparentBack, vTitleContainer, binding_viewCommonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
