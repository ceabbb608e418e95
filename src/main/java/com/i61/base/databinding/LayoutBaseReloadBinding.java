/*
 * Binds the reload layout: a FrameLayout root with two TextViews and an ImageView. inflate builds
 * the tree from R.layout.layout_base_reload and passes it to bind. bind looks up the hint text,
 * the button and the image in that order and throws if any of them is absent.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

/**
 * <p/>
 * 加载失败页面
 */
public final class LayoutBaseReloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyHintTv;

  /**
   * Declared as a TextView, so click handling and text changes for this button go through the
   * TextView API.
   */
  @NonNull
  public final TextView reloadBtn;

  @NonNull
  public final ImageView reloadIv;

  private LayoutBaseReloadBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyHintTv,
      @NonNull TextView reloadBtn, @NonNull ImageView reloadIv) {
    this.rootView = rootView;
    this.emptyHintTv = emptyHintTv;
    this.reloadBtn = reloadBtn;
    this.reloadIv = reloadIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. A true attachToParent requires a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_base_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseReloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned inside each lookup call. On a break it still holds the ID of the view that
      // was not found.
      TextView emptyHintTv = ViewBindings.findChildViewById(rootView, id = R.id.empty_hint_tv);
      if (emptyHintTv == null) {
        break missingId;
      }

      TextView reloadBtn = ViewBindings.findChildViewById(rootView, id = R.id.reload_btn);
      if (reloadBtn == null) {
        break missingId;
      }

      ImageView reloadIv = ViewBindings.findChildViewById(rootView, id = R.id.reload_iv);
      if (reloadIv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only on success, so a root of another type throws a
      // ClassCastException only after every child was found.
      return new LayoutBaseReloadBinding((FrameLayout) rootView, emptyHintTv, reloadBtn, reloadIv);
    }
    // The numeric ID is turned into its resource name, so the message identifies the missing
    // child, for example the reload_btn entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
