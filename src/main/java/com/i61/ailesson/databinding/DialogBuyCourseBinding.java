/*
 * Wraps the dialog_buy_course layout, exposing its LinearLayout root plus a buy text, a course
 * image, a close image and the tv_preview_windows text. Callers either inflate through this class
 * or pass an existing tree to bind. Both paths end in the same ordered lookup, which returns a
 * fully populated holder or throws.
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

public final class DialogBuyCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView imgCourseImg;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final TextView tvPreviewWindows;

  private DialogBuyCourseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBuy,
      @NonNull ImageView imgCourseImg, @NonNull ImageView imvClose,
      @NonNull TextView tvPreviewWindows) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.imgCourseImg = imgCourseImg;
    this.imvClose = imvClose;
    this.tvPreviewWindows = tvPreviewWindows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the returned binding rooted
    // at the inflated view rather than at parent; it also means a null parent with attachToParent
    // true fails in addView.
    View root = inflater.inflate(R.layout.dialog_buy_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyCourseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // These underscore IDs are the same R.id.btn_buy and R.id.img_course_img that the age-tip
      // binding looks up.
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

      id = R.id.imv_close;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.tv_preview_windows;
      TextView tvPreviewWindows = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewWindows == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so the constructor never receives a
      // null child.
      return new DialogBuyCourseBinding((LinearLayout) rootView, btnBuy, imgCourseImg, imvClose,
          tvPreviewWindows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
