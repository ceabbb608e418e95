/*
 * Holds the item_game_entrance layout: a ConstraintLayout root and the LinearLayout found under it
 * by the game_entrance id. Both inflate overloads build the view tree and hand it to bind. bind is
 * also the entry point for a view that was inflated elsewhere.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemGameEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout gameEntrance;

  private ItemGameEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout gameEntrance) {
    this.rootView = rootView;
    this.gameEntrance = gameEntrance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameEntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.game_entrance;
      // The generic lookup casts at this assignment. A view found under this id that is not a
      // LinearLayout throws ClassCastException rather than NullPointerException.
      LinearLayout gameEntrance = ViewBindings.findChildViewById(rootView, id);
      if (gameEntrance == null) {
        break missingId;
      }

      return new ItemGameEntranceBinding((ConstraintLayout) rootView, gameEntrance);
    }
    // Reached only by breaking out of the labeled block, so id is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
