/*
 * Binds the page-loading layout: a FrameLayout root holding two ViewStubs and a ViewStatus view.
 * inflate builds the tree from R.layout.layout_base_page_loading and passes its root to bind. bind
 * resolves the three children in a fixed order and throws on the first one that is absent.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;
import com.i61.base.ui.ViewStatus;

public final class LayoutBasePageLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ViewStub can be inflated only once. After that it is removed from its parent, so this field
   * still refers to the stub, but inflating it a second time throws.
   */
  @NonNull
  public final ViewStub emptyViewstub;

  @NonNull
  public final ViewStatus layViewStatus;

  @NonNull
  public final ViewStub reloadViewstub;

  private LayoutBasePageLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub emptyViewstub, @NonNull ViewStatus layViewStatus,
      @NonNull ViewStub reloadViewstub) {
    this.rootView = rootView;
    this.emptyViewstub = emptyViewstub;
    this.layViewStatus = layViewStatus;
    this.reloadViewstub = reloadViewstub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBasePageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static LayoutBasePageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_base_page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBasePageLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id inline before searching. When a view is missing and control breaks
      // out, id therefore holds that view's ID for the error message.
      ViewStub emptyViewstub = ViewBindings.findChildViewById(rootView, id = R.id.empty_viewstub);
      if (emptyViewstub == null) {
        break missingId;
      }

      ViewStatus layViewStatus = ViewBindings.findChildViewById(rootView, id = R.id.lay_view_status);
      if (layViewStatus == null) {
        break missingId;
      }

      ViewStub reloadViewstub = ViewBindings.findChildViewById(rootView, id = R.id.reload_viewstub);
      if (reloadViewstub == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout happens only after all three children are found, so a
      // missing child is reported before any type mismatch of the root.
      return new LayoutBasePageLoadingBinding((FrameLayout) rootView, emptyViewstub, layViewStatus,
          reloadViewstub);
    }
    // The resource name is resolved from the last ID tried and appended to the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
