/*
 * Binds the view_home_title_2 layout. Its RelativeLayout root is exposed both through getRoot and
 * as llHomeTitle2, with a LinearLayout and a TextView found by ID beneath it. bind casts the root
 * first, then looks up the two children in order. If one is missing, it throws with the resource
 * name of the first one it cannot find.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ViewHomeTitle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llHomeTitle2;

  @NonNull
  public final LinearLayout llHomeTitleMore2;

  @NonNull
  public final TextView tvHomeTitle2;

  private ViewHomeTitle2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llHomeTitle2, @NonNull LinearLayout llHomeTitleMore2,
      @NonNull TextView tvHomeTitle2) {
    this.rootView = rootView;
    this.llHomeTitle2 = llHomeTitle2;
    this.llHomeTitleMore2 = llHomeTitleMore2;
    this.tvHomeTitle2 = tvHomeTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTitle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTitle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_title_2, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTitle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById never matches rootView
      // itself, so llHomeTitle2 is the same object as rootView.
      RelativeLayout llHomeTitle2 = (RelativeLayout) rootView;

      // This is checked before the title text. If both views are absent, the exception names
      // ll_home_title_more_2.
      id = R.id.ll_home_title_more_2;
      LinearLayout llHomeTitleMore2 = ViewBindings.findChildViewById(rootView, id);
      if (llHomeTitleMore2 == null) {
        break missingId;
      }

      id = R.id.tv_home_title_2;
      TextView tvHomeTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle2 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout. The same cast above
      // already fails first in that case.
      return new ViewHomeTitle2Binding((RelativeLayout) rootView, llHomeTitle2, llHomeTitleMore2,
          tvHomeTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
