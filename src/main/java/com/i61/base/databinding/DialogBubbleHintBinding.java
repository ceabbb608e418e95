/*
 * Gives typed access to the dialog_bubble_hint layout, which holds two text views: an OK button
 * and the hint content. inflate creates the view tree and passes it to bind. bind finds both views
 * by id and throws, naming the first one absent.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class DialogBubbleHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBubbleDialogOk;

  @NonNull
  public final TextView bubbleHintContent;

  private DialogBubbleHintBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnBubbleDialogOk, @NonNull TextView bubbleHintContent) {
    this.rootView = rootView;
    this.btnBubbleDialogOk = btnBubbleDialogOk;
    this.bubbleHintContent = bubbleHintContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBubbleHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBubbleHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. With attachToParent true the root is added manually, so
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_bubble_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBubbleHintBinding bind(@NonNull View rootView) {
    int id;
    // The button is looked up before the content. If both are absent, only btn_bubble_dialog_ok is
    // reported, because id keeps the first failing value.
    missingId: {
      id = R.id.btn_bubble_dialog_ok;
      TextView btnBubbleDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnBubbleDialogOk == null) {
        break missingId;
      }

      id = R.id.bubble_hint_content;
      TextView bubbleHintContent = ViewBindings.findChildViewById(rootView, id);
      if (bubbleHintContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogBubbleHintBinding((RelativeLayout) rootView, btnBubbleDialogOk,
          bubbleHintContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
