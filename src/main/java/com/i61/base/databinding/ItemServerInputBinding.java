/*
 * Binds the server input item layout: a RelativeLayout root exposing two EditTexts, their two
 * TextViews and a confirm Button. bind resolves all five children by id in a fixed order and stops
 * at the first one absent. It builds the instance only after every lookup succeeds, so no field of
 * a returned binding is null.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class ItemServerInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etServerIp;

  @NonNull
  public final EditText etServerPort;

  @NonNull
  public final TextView tvServerIp;

  @NonNull
  public final TextView tvServerPort;

  private ItemServerInputBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText etServerIp, @NonNull EditText etServerPort, @NonNull TextView tvServerIp,
      @NonNull TextView tvServerPort) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etServerIp = etServerIp;
    this.etServerPort = etServerPort;
    this.tvServerIp = tvServerIp;
    this.tvServerPort = tvServerPort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so this call returns it instead of parent. A given parent
    // only supplies layout params at this step.
    View root = inflater.inflate(R.layout.item_server_input, parent, false);
    // Passing true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerInputBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id set to the child that was not found. For
    // example, if et_server_port is absent, btn_confirm and et_server_ip have already been found,
    // the block exits there, the message names et_server_port, and the two TextViews are never
    // looked up.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_server_ip;
      EditText etServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etServerIp == null) {
        break missingId;
      }

      id = R.id.et_server_port;
      EditText etServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etServerPort == null) {
        break missingId;
      }

      id = R.id.tv_server_ip;
      TextView tvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (tvServerIp == null) {
        break missingId;
      }

      id = R.id.tv_server_port;
      TextView tvServerPort = ViewBindings.findChildViewById(rootView, id);
      if (tvServerPort == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ItemServerInputBinding((RelativeLayout) rootView, btnConfirm, etServerIp,
          etServerPort, tvServerIp, tvServerPort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
