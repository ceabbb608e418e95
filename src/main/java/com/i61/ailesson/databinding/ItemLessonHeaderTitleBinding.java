/*
 * Binds item_lesson_header_title: an icon ImageView and a header title TextView inside a
 * ConstraintLayout. Both the inflate path and direct calls end in bind, which finds img_icon
 * before tv_lesson_header_title. Fields and ids match ItemHeaderImgBinding, but the layout
 * resource differs.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemLessonHeaderTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvLessonHeaderTitle;

  private ItemLessonHeaderTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIcon, @NonNull TextView tvLessonHeaderTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvLessonHeaderTitle = tvLessonHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout reference that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static ItemLessonHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; nothing is attached until
    // addView below.
    View root = inflater.inflate(R.layout.item_lesson_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonHeaderTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If img_icon resolves but tv_lesson_header_title does not,
    // id holds tv_lesson_header_title when the block breaks.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_lesson_header_title;
      TextView tvLessonHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonHeaderTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned views, so the constructor never receives a null
      // child.
      return new ItemLessonHeaderTitleBinding((ConstraintLayout) rootView, imgIcon,
          tvLessonHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
