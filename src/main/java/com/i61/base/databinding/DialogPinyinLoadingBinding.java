/*
 * Wraps the dialog_pinyin_loading layout: a FrameLayout root holding an ImageView, a
 * RelativeLayout container and a progress TextView, each exposed as a final field. Both inflate
 * overloads go through bind. A view tree handed to bind directly therefore gets the same presence
 * checks as a freshly inflated one.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class DialogPinyinLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView tvProgress;

  private DialogPinyinLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgContent,
      @NonNull RelativeLayout relativeContainer, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.imgContent = imgContent;
    this.relativeContainer = relativeContainer;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinyinLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached; the
    // caller has to add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinyinLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by parent.addView below rather than by the inflater, so true with
    // a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pinyin_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinyinLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned just before each lookup, so after a break it holds exactly the id that was
    // not found. getResourceName then turns it into the package:type/entry form for the message.
    missingId: {
      id = R.id.img_content;
      ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogPinyinLoadingBinding((FrameLayout) rootView, imgContent, relativeContainer,
          tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
