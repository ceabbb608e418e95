/*
 * Exposes the views of the float_video_icon layout: a ConstraintLayout root holding a
 * RoundProgressBarWidthNumber, a RoundImageView and two ImageViews. Inflation and binding form one
 * path. The inflate overloads build the tree and pass it to bind, which resolves the four children
 * by id in field order. An instance exists only if all four are present, so its final fields can
 * be used without null checks.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.base.R;
import com.i61.base.widget.RoundImageView;
import com.i61.base.widget.progressBar.RoundProgressBarWidthNumber;

public final class FloatVideoIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundProgressBarWidthNumber audioProgressBar;

  @NonNull
  public final RoundImageView ivRote;

  @NonNull
  public final ImageView stylusEnd;

  @NonNull
  public final ImageView stylusStart;

  private FloatVideoIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundProgressBarWidthNumber audioProgressBar, @NonNull RoundImageView ivRote,
      @NonNull ImageView stylusEnd, @NonNull ImageView stylusStart) {
    this.rootView = rootView;
    this.audioProgressBar = audioProgressBar;
    this.ivRote = ivRote;
    this.stylusEnd = stylusEnd;
    this.stylusStart = stylusStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatVideoIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root has no container layout params and must
    // be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatVideoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The branch below adds the root itself, so a true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.float_video_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatVideoIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go audio_progress_bar, iv_rote, stylus_end, stylus_start. If the first is missing,
    // the remaining three are not searched and the message names audio_progress_bar.
    missingId: {
      id = R.id.audio_progress_bar;
      // The generic lookup result is cast to RoundProgressBarWidthNumber on assignment. A view
      // with this id of a different class throws ClassCastException rather than returning null.
      RoundProgressBarWidthNumber audioProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_rote;
      RoundImageView ivRote = ViewBindings.findChildViewById(rootView, id);
      if (ivRote == null) {
        break missingId;
      }

      id = R.id.stylus_end;
      ImageView stylusEnd = ViewBindings.findChildViewById(rootView, id);
      if (stylusEnd == null) {
        break missingId;
      }

      id = R.id.stylus_start;
      ImageView stylusStart = ViewBindings.findChildViewById(rootView, id);
      if (stylusStart == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FloatVideoIconBinding((ConstraintLayout) rootView, audioProgressBar, ivRote,
          stylusEnd, stylusStart);
    }
    // Reached only after a break, so id holds the missing view's id, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
