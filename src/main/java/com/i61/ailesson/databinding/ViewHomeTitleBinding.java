/*
 * Binds the view_home_title layout, a FrameLayout root with one required LinearLayout child,
 * llHomeAr. inflate creates the tree unattached, adds it to the parent only on request, and
 * delegates to bind. bind finds the child by ID or throws a NullPointerException naming the
 * missing resource.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ViewHomeTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llHomeAr;

  private ViewHomeTitleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llHomeAr) {
    this.rootView = rootView;
    this.llHomeAr = llHomeAr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_title, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_home_ar;
      // This is null either when no descendant has this ID or when rootView is not a ViewGroup.
      // Both cases end in the same exception below.
      LinearLayout llHomeAr = ViewBindings.findChildViewById(rootView, id);
      if (llHomeAr == null) {
        break missingId;
      }

      // The root's type is only checked by this cast, so a wrong root type shows up as
      // ClassCastException after the child has been found.
      return new ViewHomeTitleBinding((FrameLayout) rootView, llHomeAr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
