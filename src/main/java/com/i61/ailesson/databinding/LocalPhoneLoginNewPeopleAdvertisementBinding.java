/*
 * Binds local_phone_login_new_people_advertisement, a ConstraintLayout root that holds one
 * required ImageView. Both inflate overloads end in bind, which looks up img_login_advertisement
 * and builds the binding. If that view is absent, it throws a NullPointerException naming the id
 * instead.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class LocalPhoneLoginNewPeopleAdvertisementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference; bind fails rather than leave it null.
   */
  @NonNull
  public final ImageView imgLoginAdvertisement;

  private LocalPhoneLoginNewPeopleAdvertisementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLoginAdvertisement) {
    this.rootView = rootView;
    this.imgLoginAdvertisement = imgLoginAdvertisement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalPhoneLoginNewPeopleAdvertisementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPhoneLoginNewPeopleAdvertisementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the ConstraintLayout root rather than the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.local_phone_login_new_people_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPhoneLoginNewPeopleAdvertisementBinding bind(@NonNull View rootView) {
    // The lookup stores its id first so a missing view can be named in the exception.
    int id;
    // With a single lookup the labeled block has one break, so any failure here reports
    // R.id.img_login_advertisement.
    missingId: {
      id = R.id.img_login_advertisement;
      ImageView imgLoginAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginAdvertisement == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a view of another class fails here with a
      // ClassCastException.
      return new LocalPhoneLoginNewPeopleAdvertisementBinding((ConstraintLayout) rootView,
          imgLoginAdvertisement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
