/*
 * Binds the item_report_knowledge_point layout, a LinearLayout root with one TextView, to a final
 * field. inflate creates the tree, and bind checks that the knowledge_point child exists before
 * building the object; if it is absent, bind throws a NullPointerException that names the id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemReportKnowledgePointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView knowledgePoint;

  private ItemReportKnowledgePointBinding(@NonNull LinearLayout rootView,
      @NonNull TextView knowledgePoint) {
    this.rootView = rootView;
    this.knowledgePoint = knowledgePoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportKnowledgePointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportKnowledgePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_report_knowledge_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportKnowledgePointBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id can hold only knowledge_point when the break is taken, so that is
    // the only id the error message can name.
    missingId: {
      id = R.id.knowledge_point;
      TextView knowledgePoint = ViewBindings.findChildViewById(rootView, id);
      if (knowledgePoint == null) {
        break missingId;
      }

      return new ItemReportKnowledgePointBinding((LinearLayout) rootView, knowledgePoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
