/*
 * Binds lay_cms, whose ConstraintLayout root holds a single RecyclerView with id rv_cms. inflate
 * creates the tree and delegates to bind, which looks up the RecyclerView and throws if it is
 * absent, so any constructed binding has a non-null rvCms.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LayCmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCms;

  private LayCmsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvCms) {
    this.rootView = rootView;
    this.rvCms = rvCms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCmsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its XML attributes until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayCmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attaching, when asked, happens
    // on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.lay_cms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCmsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_cms;
      RecyclerView rvCms = ViewBindings.findChildViewById(rootView, id);
      if (rvCms == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new LayCmsBinding((ConstraintLayout) rootView, rvCms);
    }
    // Only rv_cms can be missing here, so the message always names it when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
