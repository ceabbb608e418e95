/*
 * Holds the item_lesson_footer_title layout, a ConstraintLayout whose only bound child is a title
 * TextView. inflate builds the views, and bind finds the title. If the title is absent, bind
 * throws a NullPointerException that names the id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemLessonFooterTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLessonFooterTitle;

  private ItemLessonFooterTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLessonFooterTitle) {
    this.rootView = rootView;
    this.tvLessonFooterTitle = tvLessonFooterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonFooterTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonFooterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_lesson_footer_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonFooterTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_lesson_footer_title;
      // Returns null when no view under rootView carries this id, which sends control to the error
      // path below.
      TextView tvLessonFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonFooterTitle == null) {
        break missingId;
      }

      return new ItemLessonFooterTitleBinding((ConstraintLayout) rootView, tvLessonFooterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat builds the message from the fixed prefix and the resource name found for id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
