/*
 * Binds the dialog_permission layout, a RelativeLayout root holding four required text views:
 * title, content, agree and no-agree. inflate inflates unattached, adds the root to parent only
 * when attachToParent is true, and passes it to bind. bind returns a binding only after every view
 * is found and otherwise throws NullPointerException naming the missing id.
 */
package com.i61.base.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.uiframework.R;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView permissionAgree;

  @NonNull
  public final TextView permissionContent;

  @NonNull
  public final TextView permissionNoAgree;

  @NonNull
  public final TextView permissionTitle;

  private DialogPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView permissionAgree, @NonNull TextView permissionContent,
      @NonNull TextView permissionNoAgree, @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.permissionAgree = permissionAgree;
    this.permissionContent = permissionContent;
    this.permissionNoAgree = permissionNoAgree;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path can report which view was missing.
    int id;
    // Checks run in the order agree, content, no_agree, title, and the first null exits the block.
    // With content and title both missing, the message therefore names permission_content.
    missingId: {
      id = R.id.permission_agree;
      TextView permissionAgree = ViewBindings.findChildViewById(rootView, id);
      if (permissionAgree == null) {
        break missingId;
      }

      id = R.id.permission_content;
      TextView permissionContent = ViewBindings.findChildViewById(rootView, id);
      if (permissionContent == null) {
        break missingId;
      }

      id = R.id.permission_no_agree;
      TextView permissionNoAgree = ViewBindings.findChildViewById(rootView, id);
      if (permissionNoAgree == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // Reached only when all four views are found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogPermissionBinding((RelativeLayout) rootView, permissionAgree,
          permissionContent, permissionNoAgree, permissionTitle);
    }
    // getResourceName yields the full package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
