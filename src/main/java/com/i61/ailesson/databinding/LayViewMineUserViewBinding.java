/*
 * Binds lay_view_mine_user_view: a LinearLayout root, also exposed as itemUserData, plus a dot
 * view and two text views. bind resolves dot_user, tv_user_num and tv_user_title in that order. It
 * constructs the binding only when all three are found, and otherwise throws naming the first
 * absent id.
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

import com.i61.ailesson.R;

public final class LayViewMineUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class with the dot_user id.
   */
  @NonNull
  public final View dotUser;

  @NonNull
  public final LinearLayout itemUserData;

  @NonNull
  public final TextView tvUserNum;

  @NonNull
  public final TextView tvUserTitle;

  private LayViewMineUserViewBinding(@NonNull LinearLayout rootView, @NonNull View dotUser,
      @NonNull LinearLayout itemUserData, @NonNull TextView tvUserNum,
      @NonNull TextView tvUserTitle) {
    this.rootView = rootView;
    this.dotUser = dotUser;
    this.itemUserData = itemUserData;
    this.tvUserNum = tvUserNum;
    this.tvUserTitle = tvUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayViewMineUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayViewMineUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the LinearLayout root that bind expects;
    // attachToParent true also needs a non-null parent.
    View root = inflater.inflate(R.layout.lay_view_mine_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayViewMineUserViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dot_user;
      View dotUser = ViewBindings.findChildViewById(rootView, id);
      if (dotUser == null) {
        break missingId;
      }

      // This is the root itself, not a lookup, so id is left unchanged; the next lookup sets id
      // before it can break.
      LinearLayout itemUserData = (LinearLayout) rootView;

      id = R.id.tv_user_num;
      TextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView tvUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle == null) {
        break missingId;
      }

      return new LayViewMineUserViewBinding((LinearLayout) rootView, dotUser, itemUserData,
          tvUserNum, tvUserTitle);
    }
    // Example: if dot_user and tv_user_num exist but tv_user_title does not, id is
    // R.id.tv_user_title and the message ends in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
