/*
 * Binds the shared title bar layout. Its root is a RelativeLayout with an image, a back text, a
 * save text and a title text, looked up in that order. inflate builds the tree from
 * R.layout.view_common_title and passes it to bind. ViewListBinding also calls bind on a title
 * view nested in its own layout, so these IDs must exist there too.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

/**
 * <p/>
 * 统一标题栏
 */
public final class ViewCommonTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView tvwBack;

  @NonNull
  public final TextView tvwSave;

  @NonNull
  public final TextView tvwTitle;

  /**
   * Refers to the same object as rootView, because bind casts the root once for this field and
   * again for the constructor.
   */
  @NonNull
  public final RelativeLayout viewCommonTitle;

  private ViewCommonTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgRight,
      @NonNull TextView tvwBack, @NonNull TextView tvwSave, @NonNull TextView tvwTitle,
      @NonNull RelativeLayout viewCommonTitle) {
    this.rootView = rootView;
    this.imgRight = imgRight;
    this.tvwBack = tvwBack;
    this.tvwSave = tvwSave;
    this.tvwTitle = tvwTitle;
    this.viewCommonTitle = viewCommonTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. A true attachToParent requires a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonTitleBinding bind(@NonNull View rootView) {
    // Each lookup assigns id inline, so a null result breaks out with id naming that child. For
    // example, a missing save text leaves id equal to R.id.tvw_save.
    int id;
    missingId: {
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id = R.id.img_right);
      if (imgRight == null) {
        break missingId;
      }

      TextView tvwBack = ViewBindings.findChildViewById(rootView, id = R.id.tvw_back);
      if (tvwBack == null) {
        break missingId;
      }

      TextView tvwSave = ViewBindings.findChildViewById(rootView, id = R.id.tvw_save);
      if (tvwSave == null) {
        break missingId;
      }

      TextView tvwTitle = ViewBindings.findChildViewById(rootView, id = R.id.tvw_title);
      if (tvwTitle == null) {
        break missingId;
      }

      // The root cast happens after all four lookups, so a missing child is reported before any
      // root type mismatch.
      RelativeLayout viewCommonTitle = (RelativeLayout) rootView;

      return new ViewCommonTitleBinding((RelativeLayout) rootView, imgRight, tvwBack, tvwSave,
          tvwTitle, viewCommonTitle);
    }
    // The failing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
