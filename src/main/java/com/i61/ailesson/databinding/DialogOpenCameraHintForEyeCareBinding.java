/*
 * Binds the eye-care camera hint dialog, whose root is a LinearLayout, to its single confirm text
 * view. The inflate overloads inflate the layout and pass the root to bind, which builds an
 * instance only if tv_confirm is found. Otherwise it throws an exception carrying the resource
 * name of that id.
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

import com.i61.im.R;

public final class DialogOpenCameraHintForEyeCareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  private DialogOpenCameraHintForEyeCareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenCameraHintForEyeCareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenCameraHintForEyeCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.i61.ailesson.R, while the id below comes from the imported
    // com.i61.im.R. attachToRoot stays false so the layout root is returned, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(com.i61.ailesson.R.layout.dialog_open_camera_hint_for_eye_care,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenCameraHintForEyeCareBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // The lookup matches only on this integer value, so the constant must equal the id given to
      // the confirm view in the inflated layout.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DialogOpenCameraHintForEyeCareBinding((LinearLayout) rootView, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
