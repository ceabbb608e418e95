/*
 * Binds the lay_live_ing layout: its ConstraintLayout root, plus a plain View and a LivePlayerView
 * found beneath it. inflate creates the tree and then calls bind. bind resolves the two children
 * by id and throws, naming the first one that is missing.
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

import com.i61.aiutil.R;
import com.i61.live.player.live.LivePlayerView;

public final class LayLiveIngBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgComing;

  @NonNull
  public final ConstraintLayout clLive;

  @NonNull
  public final LivePlayerView playerView;

  private LayLiveIngBinding(@NonNull ConstraintLayout rootView, @NonNull View bgComing,
      @NonNull ConstraintLayout clLive, @NonNull LivePlayerView playerView) {
    this.rootView = rootView;
    this.bgComing = bgComing;
    // clLive and rootView refer to the same object, since bind passes the root for both.
    this.clLive = clLive;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayLiveIngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayLiveIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.i61.ailesson.R.layout.lay_live_ing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayLiveIngBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is read from the com.i61.ailesson R class by its full name, because the imported R
      // here is com.i61.aiutil.R.
      id = com.i61.ailesson.R.id.bg_coming;
      View bgComing = ViewBindings.findChildViewById(rootView, id);
      if (bgComing == null) {
        break missingId;
      }

      // Needs no lookup and no null check: clLive is the root itself, cast to ConstraintLayout.
      ConstraintLayout clLive = (ConstraintLayout) rootView;

      // Uses the imported com.i61.aiutil.R, so this id comes from that module's resources, unlike
      // bg_coming above.
      id = R.id.player_view;
      LivePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new LayLiveIngBinding((ConstraintLayout) rootView, bgComing, clLive, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
