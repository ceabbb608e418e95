/*
 * Wraps the view_network_unavailable layout, a ConstraintLayout root with two TextViews and an
 * ImageView. inflate builds the tree and hands it to bind. bind finds the three children in order
 * and throws with the resource name of the first one missing. Otherwise it returns a binding whose
 * fields never change after construction.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class ViewNetworkUnavailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNetworkUnavailableReload;

  @NonNull
  public final ImageView ivNetworkUnavailable;

  @NonNull
  public final TextView tvNetworkUnavailable;

  private ViewNetworkUnavailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNetworkUnavailableReload, @NonNull ImageView ivNetworkUnavailable,
      @NonNull TextView tvNetworkUnavailable) {
    this.rootView = rootView;
    this.btnNetworkUnavailableReload = btnNetworkUnavailableReload;
    this.ivNetworkUnavailable = ivNetworkUnavailable;
    this.tvNetworkUnavailable = tvNetworkUnavailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attachment happens on the next lines, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_network_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkUnavailableBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // This order decides which id appears in the error when several children are absent at once.
      id = R.id.btn_network_unavailable_reload;
      TextView btnNetworkUnavailableReload = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworkUnavailableReload == null) {
        break missingId;
      }

      id = R.id.iv_network_unavailable;
      ImageView ivNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkUnavailable == null) {
        break missingId;
      }

      id = R.id.tv_network_unavailable;
      TextView tvNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkUnavailable == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other type throws ClassCastException
      // here, not the missing-view error.
      return new ViewNetworkUnavailableBinding((ConstraintLayout) rootView,
          btnNetworkUnavailableReload, ivNetworkUnavailable, tvNetworkUnavailable);
    }
    // Turns the numeric id into its full resource name for the message. For example, if only
    // tv_network_unavailable is absent, the first two lookups pass and the message names
    // tv_network_unavailable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
