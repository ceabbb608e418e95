/*
 * Gives typed access to the views of the activity_about layout. Both inflate overloads create the
 * view tree and pass it to bind, which also accepts a tree inflated elsewhere. bind finds each
 * required child by id, wraps the about_title child in a ViewCommonTitleBinding, and calls the
 * private constructor, whose final fields never change after that. getRoot returns the top
 * RelativeLayout.
 */
package com.i61.ailesson.databinding;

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

import com.i61.ailesson.R;
import com.i61.base.databinding.ViewCommonTitleBinding;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aboutAppIcon;

  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final TextView aboutAppVersion;

  @NonNull
  public final TextView aboutCompany;

  @NonNull
  public final TextView aboutHint;

  /**
   * Holds the nested binding made from the about_title child, not that child view.
   */
  @NonNull
  public final ViewCommonTitleBinding aboutTitle;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aboutAppIcon,
      @NonNull TextView aboutAppName, @NonNull TextView aboutAppVersion,
      @NonNull TextView aboutCompany, @NonNull TextView aboutHint,
      @NonNull ViewCommonTitleBinding aboutTitle) {
    this.rootView = rootView;
    this.aboutAppIcon = aboutAppIcon;
    this.aboutAppName = aboutAppName;
    this.aboutAppVersion = aboutAppVersion;
    this.aboutCompany = aboutCompany;
    this.aboutHint = aboutHint;
    this.aboutTitle = aboutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent,
    // while a non-null parent still supplies layout parameters. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its id.
    int id;
    // A missing view skips the return and reaches the throw. For example, if about_hint is absent,
    // id still holds R.id.about_hint, about_title is never searched, and the message names
    // about_hint.
    missingId: {
      id = R.id.about_app_icon;
      ImageView aboutAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppIcon == null) {
        break missingId;
      }

      id = R.id.about_app_name;
      TextView aboutAppName = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppName == null) {
        break missingId;
      }

      id = R.id.about_app_version;
      TextView aboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppVersion == null) {
        break missingId;
      }

      id = R.id.about_company;
      TextView aboutCompany = ViewBindings.findChildViewById(rootView, id);
      if (aboutCompany == null) {
        break missingId;
      }

      id = R.id.about_hint;
      TextView aboutHint = ViewBindings.findChildViewById(rootView, id);
      if (aboutHint == null) {
        break missingId;
      }

      id = R.id.about_title;
      View aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_aboutTitle = ViewCommonTitleBinding.bind(aboutTitle);

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutAppIcon, aboutAppName,
          aboutAppVersion, aboutCompany, aboutHint, binding_aboutTitle);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
