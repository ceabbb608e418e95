/*
 * Binds the status layout, which nests two included layouts under a ConstraintLayout root. bind
 * finds each include's root view by id and hands it to that layout's own binding class. The
 * returned object therefore exposes nested bindings rather than plain views, and viewStatus is the
 * root itself.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class LayViewStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewAppKeyValueBinding viewAppKeyValue;

  @NonNull
  public final ViewNetworkUnavailableBinding viewNetworkUnavailable;

  @NonNull
  public final ConstraintLayout viewStatus;

  private LayViewStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppKeyValueBinding viewAppKeyValue,
      @NonNull ViewNetworkUnavailableBinding viewNetworkUnavailable,
      @NonNull ConstraintLayout viewStatus) {
    this.rootView = rootView;
    this.viewAppKeyValue = viewAppKeyValue;
    this.viewNetworkUnavailable = viewNetworkUnavailable;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayViewStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayViewStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the status root for bind. Attaching with a
    // null parent would throw at addView.
    View root = inflater.inflate(R.layout.lay_view_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayViewStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_app_key_value;
      View viewAppKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (viewAppKeyValue == null) {
        break missingId;
      }
      // The nested bind may throw its own missing-view exception, naming an id inside the included
      // layout. That happens before the second include is looked up.
      ViewAppKeyValueBinding binding_viewAppKeyValue = ViewAppKeyValueBinding.bind(viewAppKeyValue);

      id = R.id.view_network_unavailable;
      View viewNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkUnavailable == null) {
        break missingId;
      }
      // Found and bound only after the first include succeeds. If it is absent, the block exits
      // with id naming view_network_unavailable.
      ViewNetworkUnavailableBinding binding_viewNetworkUnavailable = ViewNetworkUnavailableBinding.bind(viewNetworkUnavailable);

      // No lookup is made: the root serves as viewStatus, so it is the same object getRoot
      // returns.
      ConstraintLayout viewStatus = (ConstraintLayout) rootView;

      return new LayViewStatusBinding((ConstraintLayout) rootView, binding_viewAppKeyValue,
          binding_viewNetworkUnavailable, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
