/*
 * Gives typed access to the dialog_common layout: title, content, cancel and submit texts, the
 * button row and three separator views. inflate builds the tree and bind resolves all eight
 * children by id. bind stops at the first id it cannot find and reports that one. The separators
 * are held as plain View because only their presence and placement matter to this binding.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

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
    // Inflates without attaching so parent only supplies layout parameters. A true attachToParent
    // needs a non-null parent for the explicit addView.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order button_seperator, cancel, content, content_seperator,
    // ll_button, submit, title, title_seperator. id is set before each lookup, so a layout missing
    // both submit and title is reported as missing submit.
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

      // Reached only after all eight lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new DialogCommonBinding((LinearLayout) rootView, buttonSeperator, cancel, content,
          contentSeperator, llButton, submit, title, titleSeperator);
    }
    // Converts the numeric id left by the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
