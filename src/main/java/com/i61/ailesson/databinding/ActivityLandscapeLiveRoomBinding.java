/*
 * Binds activity_landscape_live_room, whose ConstraintLayout root holds five included layouts.
 * bind finds the root view of each include by id and passes it to that include's own binding
 * class. The result therefore nests TopbarLiveLandscapeBinding, LayLiveIngBinding,
 * LayLiveMsgLandscapeBinding, LayLiveStatusLandscapeBinding and LayGifLoadingBinding. The first
 * include that is not found stops bind with a NullPointerException naming its id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ActivityLandscapeLiveRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding built by TopbarLiveLandscapeBinding.bind from the view found at bar_live, not a view
   * itself.
   */
  @NonNull
  public final TopbarLiveLandscapeBinding barLive;

  /**
   * The same object as rootView; it is not looked up by id, so it gives public, typed access to
   * the root.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LayLiveIngBinding layLiveIng;

  @NonNull
  public final LayLiveMsgLandscapeBinding layLiveMsg;

  @NonNull
  public final LayLiveStatusLandscapeBinding layLiveStatus;

  @NonNull
  public final LayGifLoadingBinding layLoading;

  /**
   * Private, so only bind creates instances, after every include has been found and bound.
   */
  private ActivityLandscapeLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopbarLiveLandscapeBinding barLive, @NonNull ConstraintLayout clRoot,
      @NonNull LayLiveIngBinding layLiveIng, @NonNull LayLiveMsgLandscapeBinding layLiveMsg,
      @NonNull LayLiveStatusLandscapeBinding layLiveStatus,
      @NonNull LayGifLoadingBinding layLoading) {
    this.rootView = rootView;
    this.barLive = barLive;
    this.clRoot = clRoot;
    this.layLiveIng = layLiveIng;
    this.layLiveMsg = layLiveMsg;
    this.layLiveStatus = layLiveStatus;
    this.layLoading = layLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandscapeLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params because attachToRoot is false; when attachToParent is true,
   * parent must be non-null for addView.
   */
  @NonNull
  public static ActivityLandscapeLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_landscape_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout inflated from activity_landscape_live_room; each include
   * is searched for below rootView, never at rootView itself.
   */
  @NonNull
  public static ActivityLandscapeLiveRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break jumps past the return with id still set to the failed lookup; for example, if
    // lay_live_msg is missing, bar_live and lay_live_ing have already been found and bound, and
    // the message names lay_live_msg.
    missingId: {
      id = R.id.bar_live;
      View barLive = ViewBindings.findChildViewById(rootView, id);
      if (barLive == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives the view found at
      // bar_live.
      TopbarLiveLandscapeBinding barLiveBinding = TopbarLiveLandscapeBinding.bind(barLive);

      // This cast does no lookup and leaves id unchanged; a root that is not a ConstraintLayout
      // throws ClassCastException here, before lay_live_ing is searched.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.lay_live_ing;
      View layLiveIng = ViewBindings.findChildViewById(rootView, id);
      if (layLiveIng == null) {
        break missingId;
      }
      LayLiveIngBinding layLiveIngBinding = LayLiveIngBinding.bind(layLiveIng);

      id = R.id.lay_live_msg;
      View layLiveMsg = ViewBindings.findChildViewById(rootView, id);
      if (layLiveMsg == null) {
        break missingId;
      }
      LayLiveMsgLandscapeBinding layLiveMsgBinding = LayLiveMsgLandscapeBinding.bind(layLiveMsg);

      id = R.id.lay_live_status;
      View layLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (layLiveStatus == null) {
        break missingId;
      }
      LayLiveStatusLandscapeBinding layLiveStatusBinding = LayLiveStatusLandscapeBinding.bind(layLiveStatus);

      id = R.id.lay_loading;
      View layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }
      LayGifLoadingBinding layLoadingBinding = LayGifLoadingBinding.bind(layLoading);

      // The same root object is passed twice, as rootView and as clRoot.
      return new ActivityLandscapeLiveRoomBinding((ConstraintLayout) rootView, barLiveBinding,
          clRoot, layLiveIngBinding, layLiveMsgBinding, layLiveStatusBinding, layLoadingBinding);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
