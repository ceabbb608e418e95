/*
 * Binds activity_live_room, whose ConstraintLayout root holds five included layouts. bind finds
 * each include's root view by id and passes it to that include's binding class. It has the same
 * shape as the landscape binding, but bar_live, lay_live_msg and lay_live_status are bound with
 * TopbarLiveBinding, LayLiveMsgBinding and LayLiveStatusBinding, while lay_live_ing and
 * lay_loading use the same classes in both. The first include not found stops bind with a
 * NullPointerException naming its id.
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

public final class ActivityLiveRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding built by TopbarLiveBinding.bind from the view at bar_live, not a view itself.
   */
  @NonNull
  public final TopbarLiveBinding barLive;

  /**
   * The same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LayLiveIngBinding layLiveIng;

  @NonNull
  public final LayLiveMsgBinding layLiveMsg;

  @NonNull
  public final LayLiveStatusBinding layLiveStatus;

  @NonNull
  public final LayGifLoadingBinding layLoading;

  /**
   * Private, so only bind creates instances, once every include has been found and bound.
   */
  private ActivityLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopbarLiveBinding barLive, @NonNull ConstraintLayout clRoot,
      @NonNull LayLiveIngBinding layLiveIng, @NonNull LayLiveMsgBinding layLiveMsg,
      @NonNull LayLiveStatusBinding layLiveStatus, @NonNull LayGifLoadingBinding layLoading) {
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
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params because attachToRoot is false; when attachToParent is true,
   * parent must be non-null for addView.
   */
  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout inflated from activity_live_room; includes are searched
   * for below rootView only.
   */
  @NonNull
  public static ActivityLiveRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set, so if lay_loading is missing, the four earlier
    // includes are already bound and the message names lay_loading.
    missingId: {
      id = R.id.bar_live;
      View barLive = ViewBindings.findChildViewById(rootView, id);
      if (barLive == null) {
        break missingId;
      }
      TopbarLiveBinding barLiveBinding = TopbarLiveBinding.bind(barLive);

      // Needs no lookup and does not change id; a root of another type throws ClassCastException
      // here, before lay_live_ing is searched.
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
      LayLiveMsgBinding layLiveMsgBinding = LayLiveMsgBinding.bind(layLiveMsg);

      id = R.id.lay_live_status;
      View layLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (layLiveStatus == null) {
        break missingId;
      }
      LayLiveStatusBinding layLiveStatusBinding = LayLiveStatusBinding.bind(layLiveStatus);

      id = R.id.lay_loading;
      View layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }
      LayGifLoadingBinding layLoadingBinding = LayGifLoadingBinding.bind(layLoading);

      // rootView is passed twice, as the private root and as the public clRoot.
      return new ActivityLiveRoomBinding((ConstraintLayout) rootView, barLiveBinding, clRoot,
          layLiveIngBinding, layLiveMsgBinding, layLiveStatusBinding, layLoadingBinding);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
