/*
 * Wraps the ai_course_fragment_main_cache layout, a ConstraintLayout root holding a seek bar, a
 * text view and an SVGA image view, as typed fields. Both inflate methods end in bind, which looks
 * up each child by ID, so a holder exists only when all three were found.
 */
package com.calvevik.aicourse.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvevik.aicourse.sdk.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class AiCourseFragmentMainCacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar progressSb;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final SVGAImageView svgaIv;

  private AiCourseFragmentMainCacheBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar progressSb, @NonNull TextView progressTv, @NonNull SVGAImageView svgaIv) {
    this.rootView = rootView;
    this.progressSb = progressSb;
    this.progressTv = progressTv;
    this.svgaIv = svgaIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCourseFragmentMainCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCourseFragmentMainCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the root is added by hand instead. So
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_course_fragment_main_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCourseFragmentMainCacheBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in a fixed order. The first one not found breaks out of this block with
    // id still holding its ID, so the exception names that view, for example svga_iv when only it
    // is absent.
    missingId: {
      id = R.id.progress_sb;
      SeekBar progressSb = ViewBindings.findChildViewById(rootView, id);
      if (progressSb == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.svga_iv;
      SVGAImageView svgaIv = ViewBindings.findChildViewById(rootView, id);
      if (svgaIv == null) {
        break missingId;
      }

      // The passed root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new AiCourseFragmentMainCacheBinding((ConstraintLayout) rootView, progressSb,
          progressTv, svgaIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
