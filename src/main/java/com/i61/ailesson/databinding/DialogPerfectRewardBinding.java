/*
 * Binds the perfect-reward dialog, whose root is a LinearLayout, to a submit button, two images
 * and a coin-count text view. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the four children in field order and creates an instance only when all are found.
 * Otherwise it throws, naming the first missing id.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class DialogPerfectRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView imgPerfect;

  @NonNull
  public final ImageView imgPerfect2;

  @NonNull
  public final TextView tvCoinNum;

  private DialogPerfectRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull ImageView imgPerfect, @NonNull ImageView imgPerfect2,
      @NonNull TextView tvCoinNum) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.imgPerfect = imgPerfect;
    this.imgPerfect2 = imgPerfect2;
    this.tvCoinNum = tvCoinNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPerfectRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPerfectRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent.
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_perfect_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPerfectRewardBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it below.
    int id;
    missingId: {
      // Lookups run in field order. For example, if both img_perfect2 and tv_coinNum are absent,
      // only img_perfect2 is reported.
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.img_perfect;
      ImageView imgPerfect = ViewBindings.findChildViewById(rootView, id);
      if (imgPerfect == null) {
        break missingId;
      }

      // img_perfect and img_perfect2 are separate ids, and each is required, so a layout that
      // provides only one of them fails to bind.
      id = R.id.img_perfect2;
      ImageView imgPerfect2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPerfect2 == null) {
        break missingId;
      }

      id = R.id.tv_coinNum;
      TextView tvCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinNum == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DialogPerfectRewardBinding((LinearLayout) rootView, btnSubmit, imgPerfect,
          imgPerfect2, tvCoinNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
