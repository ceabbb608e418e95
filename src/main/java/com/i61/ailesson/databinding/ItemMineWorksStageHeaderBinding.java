/*
 * Wraps the item_mine_works_stage_header layout, whose RelativeLayout root has no child views
 * bound. For that reason bind only checks and casts the root. Both inflate overloads end in bind.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.i61.ailesson.R;

public final class ItemMineWorksStageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemMineWorksStageHeaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorksStageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorksStageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies LayoutParams. The root is added by
    // hand, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_mine_works_stage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorksStageHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView. Without this check, a null would pass
    // the cast and be stored as the root, and the failure would only show up later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMineWorksStageHeaderBinding((RelativeLayout) rootView);
  }
}
