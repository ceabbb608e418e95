/*
 * Binds the cms_live_card_pre layout's views to typed fields: a ShadowLayout background, two
 * images, three text views and an AppCompatCheckedTextView. inflate creates the tree and passes
 * the root to bind, which resolves the seven children by ID. It builds the binding only if all of
 * them exist and otherwise throws with the first missing ID.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.lihang.ShadowLayout;

public final class CmsLiveCardPreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout bg;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final TextView tvLiveName;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvLiveTimeKey;

  /**
   * Typed as AppCompatCheckedTextView, so besides its text it carries a checked state that callers
   * can read or toggle.
   */
  @NonNull
  public final AppCompatCheckedTextView tvStartLiveNotice;

  private CmsLiveCardPreBinding(@NonNull ConstraintLayout rootView, @NonNull ShadowLayout bg,
      @NonNull ImageView ivLive, @NonNull ImageView ivNotice, @NonNull TextView tvLiveName,
      @NonNull TextView tvLiveTime, @NonNull TextView tvLiveTimeKey,
      @NonNull AppCompatCheckedTextView tvStartLiveNotice) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivLive = ivLive;
    this.ivNotice = ivNotice;
    this.tvLiveName = tvLiveName;
    this.tvLiveTime = tvLiveTime;
    this.tvLiveTimeKey = tvLiveTimeKey;
    this.tvStartLiveNotice = tvStartLiveNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLiveCardPreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLiveCardPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; attaching is the addView below, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.cms_live_card_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLiveCardPreBinding bind(@NonNull View rootView) {
    // id always equals the ID of the current lookup. If bg, iv_live and iv_notice resolve but
    // tv_live_name does not, the break leaves id at R.id.tv_live_name and the exception names that
    // view.
    int id;
    missingId: {
      id = R.id.bg;
      ShadowLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.tv_live_name;
      TextView tvLiveName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveName == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_live_time_key;
      TextView tvLiveTimeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTimeKey == null) {
        break missingId;
      }

      id = R.id.tv_start_live_notice;
      // The assignment casts the generic result, so a plain TextView under this ID throws
      // ClassCastException rather than yielding null.
      AppCompatCheckedTextView tvStartLiveNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLiveNotice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CmsLiveCardPreBinding((ConstraintLayout) rootView, bg, ivLive, ivNotice,
          tvLiveName, tvLiveTime, tvLiveTimeKey, tvStartLiveNotice);
    }
    // Reached only after a break, with id still naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
