/*
 * Holds typed references to the root RelativeLayout and the three TextViews of the
 * dialog_user_guard layout: one for content and two for the agree and not-agree choices. Either
 * inflate path passes the new view to bind, or a caller binds a view it already has. bind looks up
 * each child in turn and fails fast with a NullPointerException naming the first id it cannot
 * find, so every field of a returned instance is non-null.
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

public final class DialogUserGuardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView protocolAgree;

  @NonNull
  public final TextView protocolContent;

  @NonNull
  public final TextView protocolNoAgree;

  /**
   * Reached only through bind, after every lookup has succeeded.
   */
  private DialogUserGuardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView protocolAgree, @NonNull TextView protocolContent,
      @NonNull TextView protocolNoAgree) {
    this.rootView = rootView;
    this.protocolAgree = protocolAgree;
    this.protocolContent = protocolContent;
    this.protocolNoAgree = protocolNoAgree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false here; the addView below does the attaching, so bind always
    // receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_user_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserGuardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so if protocol_agree is absent the
    // message names it even when the other two are absent too.
    missingId: {
      id = R.id.protocol_agree;
      TextView protocolAgree = ViewBindings.findChildViewById(rootView, id);
      if (protocolAgree == null) {
        break missingId;
      }

      id = R.id.protocol_content;
      TextView protocolContent = ViewBindings.findChildViewById(rootView, id);
      if (protocolContent == null) {
        break missingId;
      }

      id = R.id.protocol_no_agree;
      TextView protocolNoAgree = ViewBindings.findChildViewById(rootView, id);
      if (protocolNoAgree == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogUserGuardBinding((RelativeLayout) rootView, protocolAgree, protocolContent,
          protocolNoAgree);
    }
    // getResourceName gives the readable resource name for the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
