/*
 * Holds the views of the item_header_img layout: an icon ImageView and a title TextView under a
 * ConstraintLayout root. Both inflate overloads lead to bind, which finds the icon and then the
 * title and throws if either is absent. A returned binding therefore has every field non-null. It
 * uses the same ids and field names as ItemLessonHeaderTitleBinding but inflates a different
 * layout.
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

public final class ItemHeaderImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvLessonHeaderTitle;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ItemHeaderImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgIcon,
      @NonNull TextView tvLessonHeaderTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvLessonHeaderTitle = tvLessonHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_header_img, parent, false);
    // addView runs after inflation, with the parent's layout parameters already applied. parent
    // must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderImgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw.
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

      return new ItemHeaderImgBinding((ConstraintLayout) rootView, imgIcon, tvLessonHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed text followed by the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
