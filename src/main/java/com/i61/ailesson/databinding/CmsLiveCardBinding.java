/*
 * Wraps the cms_live_card layout, whose binding exposes only its ConstraintLayout root and no
 * child views. inflate creates the layout and hands the root to bind, which checks it for null and
 * casts it.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.i61.ailesson.R;

public final class CmsLiveCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CmsLiveCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below attaches the root and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.cms_live_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLiveCardBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, because there are no child IDs to resolve. A root of
    // another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CmsLiveCardBinding((ConstraintLayout) rootView);
  }
}
