/*
 * Wraps the dialog_age_tip layout so callers reach its LinearLayout root, the btn_buy text view
 * and the img_course_img image view through typed final fields. Both inflate overloads build the
 * view tree and pass it to bind, which resolves the children and constructs the holder; bind also
 * accepts a tree inflated elsewhere.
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

public final class DialogAgeTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView imgCourseImg;

  private DialogAgeTipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBuy,
      @NonNull ImageView imgCourseImg) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.imgCourseImg = imgCourseImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params, since attaching is done separately below;
    // when attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_age_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view in this order; with btn_buy found and img_course_img absent, the exception
    // names img_course_img.
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.img_course_img;
      ImageView imgCourseImg = ViewBindings.findChildViewById(rootView, id);
      if (imgCourseImg == null) {
        break missingId;
      }

      return new DialogAgeTipBinding((LinearLayout) rootView, btnBuy, imgCourseImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
