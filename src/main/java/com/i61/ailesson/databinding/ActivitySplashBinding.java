/*
 * Binds the activity_splash layout. bind checks eight children by id in a fixed order, fills the
 * fields through the private constructor, and reaches them through typed references, with getRoot
 * giving the top view. Unlike the other fields, root is not looked up: it is the top view itself,
 * cast to ConstraintLayout. If any looked-up id is missing, bind throws and names the first one
 * missing in lookup order.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStartUp;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivStartUp;

  /**
   * Same object as the private rootView, exposed as a public field. Both come from casting the
   * view passed to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout splashBottom;

  @NonNull
  public final Group splashGroup;

  @NonNull
  public final AppCompatImageView splashImage;

  @NonNull
  public final AppCompatImageView splashLogo;

  @NonNull
  public final AppCompatTextView splashSkip;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStartUp, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivStartUp, @NonNull ConstraintLayout root,
      @NonNull RelativeLayout splashBottom, @NonNull Group splashGroup,
      @NonNull AppCompatImageView splashImage, @NonNull AppCompatImageView splashLogo,
      @NonNull AppCompatTextView splashSkip) {
    this.rootView = rootView;
    this.clStartUp = clStartUp;
    this.constraintLayout = constraintLayout;
    this.ivStartUp = ivStartUp;
    this.root = root;
    this.splashBottom = splashBottom;
    this.splashGroup = splashGroup;
    this.splashImage = splashImage;
    this.splashLogo = splashLogo;
    this.splashSkip = splashSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only resolves layout parameters. The view is added to the
    // parent afterwards when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break out of this labeled block leaves it holding
    // the id that returned null. The first missing view ends the checks.
    missingId: {
      id = R.id.cl_start_up;
      ConstraintLayout clStartUp = ViewBindings.findChildViewById(rootView, id);
      if (clStartUp == null) {
        break missingId;
      }

      // The id is literally named constraintLayout, which is why the field shares the class's
      // name.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_start_up;
      ImageView ivStartUp = ViewBindings.findChildViewById(rootView, id);
      if (ivStartUp == null) {
        break missingId;
      }

      // The root needs no id lookup because it is the view handed to bind. This cast, and the one
      // in the return below, throw a ClassCastException if activity_splash's top view is not a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.splash_bottom;
      RelativeLayout splashBottom = ViewBindings.findChildViewById(rootView, id);
      if (splashBottom == null) {
        break missingId;
      }

      id = R.id.splash_group;
      // A constraint-layout Group is itself a View with an id, so it is found and checked like the
      // other children.
      Group splashGroup = ViewBindings.findChildViewById(rootView, id);
      if (splashGroup == null) {
        break missingId;
      }

      id = R.id.splash_image;
      AppCompatImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      AppCompatImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_skip;
      AppCompatTextView splashSkip = ViewBindings.findChildViewById(rootView, id);
      if (splashSkip == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, clStartUp, constraintLayout,
          ivStartUp, root, splashBottom, splashGroup, splashImage, splashLogo, splashSkip);
    }
    // getResourceName turns the int id back into its full resource name. If splash_group were
    // missing, the message would end in id/splash_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
