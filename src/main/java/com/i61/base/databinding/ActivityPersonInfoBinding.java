/*
 * Gives typed access to the views of the activity_person_info layout: a status view, a refresh
 * layout with a footer, a confirm text, a recycler view and an included title bar. inflate only
 * builds the tree; bind resolves every field. bind checks the six ids in a fixed order and stops
 * at the first one it cannot find. The title bar is exposed as a nested ViewCommonTitleBinding, so
 * its own views come from that object rather than from this one.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;
import com.i61.base.ui.ViewStatus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public final class ActivityPersonInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStatus layViewStatus;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final RecyclerView viewRecycler;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ActivityPersonInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStatus layViewStatus, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull ClassicsFooter refreshFooter, @NonNull TextView tvConfirm,
      @NonNull RecyclerView viewRecycler, @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.layViewStatus = layViewStatus;
    this.layoutRefresh = layoutRefresh;
    this.refreshFooter = refreshFooter;
    this.tvConfirm = tvConfirm;
    this.viewRecycler = viewRecycler;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. A true attachToParent
    // then adds the root by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_person_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order lay_view_status, layout_refresh, refresh_footer, tv_confirm,
    // view_recycler, view_title. Each one first stores its id, so a break reports the first
    // missing view. For example, if the footer is absent, id still holds refresh_footer when the
    // exception is built.
    missingId: {
      id = R.id.lay_view_status;
      ViewStatus layViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (layViewStatus == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // Only the included view's root is found here; the nested bind then resolves the title's
      // inner views and throws with its own message if one is absent.
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // Succeeds only when the layout's root is a FrameLayout; every other field has already been
      // checked to be non-null.
      return new ActivityPersonInfoBinding((FrameLayout) rootView, layViewStatus, layoutRefresh,
          refreshFooter, tvConfirm, viewRecycler, binding_viewTitle);
    }
    // Turns the failing numeric id into its resource name, in the package:type/entry form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
