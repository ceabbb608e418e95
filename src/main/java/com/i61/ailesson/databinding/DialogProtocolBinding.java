/*
 * Binds the protocol dialog, whose root is a RelativeLayout, to three text views: agree, content
 * and disagree. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * the three children in field order and creates an instance only if all are present. Otherwise it
 * throws, naming the resource of the first id it could not find.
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

public final class DialogProtocolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView protocolAgree;

  @NonNull
  public final TextView protocolContent;

  @NonNull
  public final TextView protocolNoAgree;

  private DialogProtocolBinding(@NonNull RelativeLayout rootView,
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
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent. The
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // Order matters only for the error message: with protocol_agree and protocol_no_agree both
      // missing, the exception names protocol_agree.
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

      // The cast requires the root to be a RelativeLayout; any other type throws
      // ClassCastException after all three children were found.
      return new DialogProtocolBinding((RelativeLayout) rootView, protocolAgree, protocolContent,
          protocolNoAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
