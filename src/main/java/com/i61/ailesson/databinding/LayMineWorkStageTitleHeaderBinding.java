/*
 * Binds the lay_mine_work_stage_title_header layout, a RelativeLayout holding a title text, a
 * second text view and a LinearLayout, to typed fields. Both inflate overloads end in bind. bind
 * resolves the three children by id in turn and either returns a full binding or throws
 * NullPointerException naming the first absent id.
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

public final class LayMineWorkStageTitleHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layLookAll;

  @NonNull
  public final TextView tvStageLook;

  @NonNull
  public final TextView tvStageTitleHeader;

  private LayMineWorkStageTitleHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layLookAll, @NonNull TextView tvStageLook,
      @NonNull TextView tvStageTitleHeader) {
    this.rootView = rootView;
    this.layLookAll = layLookAll;
    this.tvStageLook = tvStageLook;
    this.tvStageTitleHeader = tvStageTitleHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMineWorkStageTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached anywhere. Callers add getRoot() to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayMineWorkStageTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent-specific layout
    // parameters. The optional addView below must not be given a null parent.
    View root = inflater.inflate(R.layout.lay_mine_work_stage_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayMineWorkStageTitleHeaderBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      // lay_look_all and tv_stage_look are separate lookups, so each must be present even though
      // both sit in the same header.
      id = R.id.lay_look_all;
      LinearLayout layLookAll = ViewBindings.findChildViewById(rootView, id);
      if (layLookAll == null) {
        break missingId;
      }

      id = R.id.tv_stage_look;
      TextView tvStageLook = ViewBindings.findChildViewById(rootView, id);
      if (tvStageLook == null) {
        break missingId;
      }

      id = R.id.tv_stage_title_header;
      TextView tvStageTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvStageTitleHeader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast runs only after all three lookups succeed.
      return new LayMineWorkStageTitleHeaderBinding((RelativeLayout) rootView, layLookAll,
          tvStageLook, tvStageTitleHeader);
    }
    // Example: if tv_stage_title_header alone is missing, the first two lookups pass, id holds
    // R.id.tv_stage_title_header, and the message ends in id/tv_stage_title_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
