/*
 * Binds the dialog_common layout: a LinearLayout root holding the title, content, cancel and
 * submit text views, the button row and three separator views. inflate creates the layout,
 * optionally adds it to parent, and then bind looks up every required child by id. The binding is
 * built only if all eight children are found, so an id added to or renamed in the layout must be
 * matched by a change to these lookups.
 */
package com.i61.base.uiframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.uiframework.R;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View buttonSeperator;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final View contentSeperator;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleSeperator;

  private DialogCommonBinding(@NonNull LinearLayout rootView, @NonNull View buttonSeperator,
      @NonNull TextView cancel, @NonNull TextView content, @NonNull View contentSeperator,
      @NonNull LinearLayout llButton, @NonNull TextView submit, @NonNull TextView title,
      @NonNull View titleSeperator) {
    this.rootView = rootView;
    this.buttonSeperator = buttonSeperator;
    this.cancel = cancel;
    this.content = content;
    this.contentSeperator = contentSeperator;
    this.llButton = llButton;
    this.submit = submit;
    this.title = title;
    this.titleSeperator = titleSeperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the returned root as the
    // inflated view itself. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the error path. Lookups run in declaration order, so with both cancel and title
    // absent the message names cancel.
    missingId: {
      id = R.id.button_seperator;
      View buttonSeperator = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeperator == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_seperator;
      View contentSeperator = ViewBindings.findChildViewById(rootView, id);
      if (contentSeperator == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_seperator;
      View titleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeperator == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is cast to LinearLayout, so a root
      // of any other type fails with ClassCastException.
      return new DialogCommonBinding((LinearLayout) rootView, buttonSeperator, cancel, content,
          contentSeperator, llButton, submit, title, titleSeperator);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
