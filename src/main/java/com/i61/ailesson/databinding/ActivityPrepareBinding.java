/*
 * Binds the activity_prepare layout to typed fields. inflate builds the view tree, bind finds each
 * required child by id, and the private constructor stores the results so callers can reach views
 * without repeated lookups. Three children (the title bar and the two video items) are wrapped in
 * their own binding classes, so their inner views are reached through those nested objects. The
 * root must be a ConstraintLayout and every listed id must be present under it, or bind throws
 * instead of returning a partly filled object.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.base.databinding.ViewCommonTitleBinding;

public final class ActivityPrepareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included title bar rather than the bare view; bind creates it from
   * the view found under about_title.
   */
  @NonNull
  public final ViewCommonTitleBinding aboutTitle;

  @NonNull
  public final AppCompatImageView classPrepareFinish;

  @NonNull
  public final AppCompatImageView fillPrepareFinish;

  @NonNull
  public final LinearLayout layAr;

  @NonNull
  public final RelativeLayout layFill;

  @NonNull
  public final ItemPrepareArVideoBinding layPrepareArVideo;

  @NonNull
  public final ItemPrepareVideoBinding layPrepareVideo;

  @NonNull
  public final RelativeLayout layReady;

  @NonNull
  public final AppCompatImageView prepareBaby;

  @NonNull
  public final AppCompatImageView prepareClass;

  @NonNull
  public final AppCompatTextView tvPrepareTitle;

  private ActivityPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCommonTitleBinding aboutTitle, @NonNull AppCompatImageView classPrepareFinish,
      @NonNull AppCompatImageView fillPrepareFinish, @NonNull LinearLayout layAr,
      @NonNull RelativeLayout layFill, @NonNull ItemPrepareArVideoBinding layPrepareArVideo,
      @NonNull ItemPrepareVideoBinding layPrepareVideo, @NonNull RelativeLayout layReady,
      @NonNull AppCompatImageView prepareBaby, @NonNull AppCompatImageView prepareClass,
      @NonNull AppCompatTextView tvPrepareTitle) {
    this.rootView = rootView;
    this.aboutTitle = aboutTitle;
    this.classPrepareFinish = classPrepareFinish;
    this.fillPrepareFinish = fillPrepareFinish;
    this.layAr = layAr;
    this.layFill = layFill;
    this.layPrepareArVideo = layPrepareArVideo;
    this.layPrepareVideo = layPrepareVideo;
    this.layReady = layReady;
    this.prepareBaby = prepareBaby;
    this.prepareClass = prepareClass;
    this.tvPrepareTitle = tvPrepareTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place getRoot() in a container or set it as
    // content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // Attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepareBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so when a null result breaks out of this labeled
    // block, id still names the missing view for the code after the block. Checking stops at the
    // first missing id: if lay_fill is absent, the four earlier lookups succeed, id holds
    // R.id.lay_fill, and no later id is checked.
    missingId: {
      id = R.id.about_title;
      View aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks on the title bar's children and can
      // throw for them before the remaining ids here are checked.
      ViewCommonTitleBinding binding_aboutTitle = ViewCommonTitleBinding.bind(aboutTitle);

      id = R.id.class_prepare_finish;
      // The lookup's result type comes from the variable, so a view with this id but another class
      // fails here with a ClassCastException rather than a null.
      AppCompatImageView classPrepareFinish = ViewBindings.findChildViewById(rootView, id);
      if (classPrepareFinish == null) {
        break missingId;
      }

      id = R.id.fill_prepare_finish;
      AppCompatImageView fillPrepareFinish = ViewBindings.findChildViewById(rootView, id);
      if (fillPrepareFinish == null) {
        break missingId;
      }

      id = R.id.lay_ar;
      LinearLayout layAr = ViewBindings.findChildViewById(rootView, id);
      if (layAr == null) {
        break missingId;
      }

      id = R.id.lay_fill;
      RelativeLayout layFill = ViewBindings.findChildViewById(rootView, id);
      if (layFill == null) {
        break missingId;
      }

      id = R.id.lay_prepare_ar_video;
      View layPrepareArVideo = ViewBindings.findChildViewById(rootView, id);
      if (layPrepareArVideo == null) {
        break missingId;
      }
      ItemPrepareArVideoBinding binding_layPrepareArVideo = ItemPrepareArVideoBinding.bind(layPrepareArVideo);

      id = R.id.lay_prepare_video;
      View layPrepareVideo = ViewBindings.findChildViewById(rootView, id);
      if (layPrepareVideo == null) {
        break missingId;
      }
      ItemPrepareVideoBinding binding_layPrepareVideo = ItemPrepareVideoBinding.bind(layPrepareVideo);

      id = R.id.lay_ready;
      RelativeLayout layReady = ViewBindings.findChildViewById(rootView, id);
      if (layReady == null) {
        break missingId;
      }

      id = R.id.prepare_baby;
      AppCompatImageView prepareBaby = ViewBindings.findChildViewById(rootView, id);
      if (prepareBaby == null) {
        break missingId;
      }

      id = R.id.prepare_class;
      AppCompatImageView prepareClass = ViewBindings.findChildViewById(rootView, id);
      if (prepareClass == null) {
        break missingId;
      }

      id = R.id.tv_prepare_title;
      AppCompatTextView tvPrepareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepareTitle == null) {
        break missingId;
      }

      // This cast requires the top view of activity_prepare to be a ConstraintLayout.
      return new ActivityPrepareBinding((ConstraintLayout) rootView, binding_aboutTitle,
          classPrepareFinish, fillPrepareFinish, layAr, layFill, binding_layPrepareArVideo,
          binding_layPrepareVideo, layReady, prepareBaby, prepareClass, tvPrepareTitle);
    }
    // Turns the failing id into its full resource name, whose entry part matches the name used
    // above, such as lay_fill, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
