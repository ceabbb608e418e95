/*
 * Holds typed references to the activity_network_detection layout under a LinearLayout root.
 * inflate creates the tree and passes it to bind, which checks five required ids in order. bind
 * wraps the view_title view in a ViewCommonTitleBinding before building the holder. The first id
 * not found makes bind throw a NullPointerException carrying that id's resource name.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.databinding.ViewCommonTitleBinding;

public final class ActivityNetworkDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btTrace;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvResult;

  /**
   * A nested binding for the title view; its inner views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ActivityNetworkDetectionBinding(@NonNull LinearLayout rootView, @NonNull Button btTrace,
      @NonNull EditText etUrl, @NonNull ScrollView scrollView, @NonNull TextView tvResult,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btTrace = btTrace;
    this.etUrl = etUrl;
    this.scrollView = scrollView;
    this.tvResult = tvResult;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; the explicit addView below attaches when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_network_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkDetectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_trace;
      Button btTrace = ViewBindings.findChildViewById(rootView, id);
      if (btTrace == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The raw view is checked first, so an absent view_title is reported under its own id before
      // the nested bind runs.
      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityNetworkDetectionBinding((LinearLayout) rootView, btTrace, etUrl,
          scrollView, tvResult, binding_viewTitle);
    }
    // If bt_trace and tv_result were both absent, the first check already breaks out, so only
    // bt_trace is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
