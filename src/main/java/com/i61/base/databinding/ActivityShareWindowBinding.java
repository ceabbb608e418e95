/*
 * Gives typed access to the activity_share_window layout: a poster image, the mask layout and an
 * included share dialog. bind finds the image and the included view by id. The mask is taken from
 * the root itself, not looked up. The included view is wrapped in a DialogShareNewBinding, so the
 * share controls are reached through shareWindow.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;

public final class ActivityShareWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final RelativeLayout relativeMask;

  @NonNull
  public final DialogShareNewBinding shareWindow;

  private ActivityShareWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPoster, @NonNull RelativeLayout relativeMask,
      @NonNull DialogShareNewBinding shareWindow) {
    this.rootView = rootView;
    this.imgPoster = imgPoster;
    this.relativeMask = relativeMask;
    this.shareWindow = shareWindow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A true attachToParent adds the root manually and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_share_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareWindowBinding bind(@NonNull View rootView) {
    int id;
    // Only img_poster and share_window are looked up, in that order. The mask step changes nothing
    // in id, so a failure always names one of those two.
    missingId: {
      id = R.id.img_poster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      // The mask is the root layout itself.
      RelativeLayout relativeMask = (RelativeLayout) rootView;

      id = R.id.share_window;
      View shareWindow = ViewBindings.findChildViewById(rootView, id);
      if (shareWindow == null) {
        break missingId;
      }
      // The nested bind resolves the share dialog's own views and can throw for a view missing
      // inside the included layout.
      DialogShareNewBinding binding_shareWindow = DialogShareNewBinding.bind(shareWindow);

      // rootView and relativeMask are the same object, so getRoot() and relativeMask refer to one
      // RelativeLayout.
      return new ActivityShareWindowBinding((RelativeLayout) rootView, imgPoster, relativeMask,
          binding_shareWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
