/*
 * Binds the empty-state layout. inflate builds the view tree from R.layout.layout_base_empty and
 * passes its root to bind. bind casts the root to a LinearLayout and looks up the icon and text
 * children by ID, then stores the views in final fields. Callers either call inflate, or call bind
 * on a root they inflated themselves.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

/**
 * <p/>
 * 空视图
 */
public final class LayoutBaseEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout commonEmptyLl;

  @NonNull
  public final ImageView emptyIconIv;

  @NonNull
  public final TextView emptyTextTv;

  private LayoutBaseEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commonEmptyLl, @NonNull ImageView emptyIconIv,
      @NonNull TextView emptyTextTv) {
    this.rootView = rootView;
    this.commonEmptyLl = commonEmptyLl;
    this.emptyIconIv = emptyIconIv;
    this.emptyTextTv = emptyTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When parent is given, the inflater still
   * uses it to build the root's layout params, and addView attaches the root afterwards, so the
   * binding is returned in both cases.
   */
  @NonNull
  public static LayoutBaseEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_base_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed lookup that breaks out leaves id naming the
    // missing view. For example, if the text child is absent, id equals R.id.empty_text_tv when
    // control reaches the throw.
    missingId: {
      LinearLayout commonEmptyLl = (LinearLayout) rootView;

      id = R.id.empty_icon_iv;
      ImageView emptyIconIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconIv == null) {
        break missingId;
      }

      id = R.id.empty_text_tv;
      TextView emptyTextTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextTv == null) {
        break missingId;
      }

      return new LayoutBaseEmptyBinding((LinearLayout) rootView, commonEmptyLl, emptyIconIv,
          emptyTextTv);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
