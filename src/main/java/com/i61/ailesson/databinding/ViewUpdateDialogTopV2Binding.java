/*
 * Wraps the update dialog's top section. inflate builds the tree from
 * R.layout.view_update_dialog_top_v2, and bind finds the single required text view and pairs it
 * with the RelativeLayout root.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ViewUpdateDialogTopV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvUpdateText2;

  private ViewUpdateDialogTopV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvUpdateText2) {
    this.rootView = rootView;
    this.tvUpdateText2 = tvUpdateText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateDialogTopV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateDialogTopV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout params and added by hand. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_update_dialog_top_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateDialogTopV2Binding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // id is set before the lookup so that, if the view is absent, the code after the block knows
      // which ID to name.
      id = R.id.tv_update_text2;
      TextView tvUpdateText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateText2 == null) {
        break missingId;
      }

      return new ViewUpdateDialogTopV2Binding((RelativeLayout) rootView, tvUpdateText2);
    }
    // This line is reached only through the break. getResourceName gives the package:type/entry
    // form, so the message ends in ":id/tv_update_text2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
