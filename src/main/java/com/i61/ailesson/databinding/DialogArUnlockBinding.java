/*
 * Gives typed access to the dialog_ar_unlock layout: a LinearLayout root with a buy text, a course
 * image, a close image, and description and title texts. inflate creates the tree and delegates to
 * bind. bind resolves all five children before constructing the holder, so a returned instance has
 * every field set.
 */
package com.i61.ailesson.databinding;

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

import com.i61.ailesson.R;

public final class DialogArUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView imgCourseImg;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  private DialogArUnlockBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBuy,
      @NonNull ImageView imgCourseImg, @NonNull ImageView imvClose, @NonNull TextView tvDescribe,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.imgCourseImg = imgCourseImg;
    this.imvClose = imvClose;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root here; attaching happens through addView
    // below.
    View root = inflater.inflate(R.layout.dialog_ar_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArUnlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below while id keeps
    // the failing ID; if imvClose is missing, btnBuy and imgCourseImg were already found and the
    // message names imvClose.
    missingId: {
      // Unlike the similarly named fields in the age-tip and buy-course bindings, these lookups
      // use camel-case IDs such as R.id.btnBuy, so the layout must declare those exact names.
      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.imgCourseImg;
      ImageView imgCourseImg = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseImg == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogArUnlockBinding((LinearLayout) rootView, btnBuy, imgCourseImg, imvClose,
          tvDescribe, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
