/*
 * Wraps an inflated comment item layout, rooted at a RelativeLayout, in an object holding typed
 * references to its named child views. Callers get an instance from inflate, which builds the
 * layout and passes its root to bind, or by calling bind directly on a view already inflated from
 * the same layout. bind resolves each required child once and throws if any is absent, so every
 * public field is non-null for the object's lifetime.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.widget.MsgView;
import com.i61.ailesson.R;
import com.i61.base.widget.RoundImageView;

public final class ItemCourseCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself here rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout commentRedDotLay;

  @NonNull
  public final RoundImageView ivwTeacherAvatar;

  @NonNull
  public final ConstraintLayout layComment;

  @NonNull
  public final TextView reviewTips;

  @NonNull
  public final MsgView viewRedDot;

  private ItemCourseCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commentRedDotLay, @NonNull RoundImageView ivwTeacherAvatar,
      @NonNull ConstraintLayout layComment, @NonNull TextView reviewTips,
      @NonNull MsgView viewRedDot) {
    this.rootView = rootView;
    this.commentRedDotLay = commentRedDotLay;
    this.ivwTeacherAvatar = ivwTeacherAvatar;
    this.layComment = layComment;
    this.reviewTips = reviewTips;
    this.viewRedDot = viewRedDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // parameters; when attachToParent is true, parent must be non-null or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_course_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // first missing view; lookups after it are not attempted.
    missingId: {
      // Runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view exception.
      RelativeLayout commentRedDotLay = (RelativeLayout) rootView;

      id = R.id.ivw_teacher_avatar;
      RoundImageView ivwTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivwTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.lay_comment;
      ConstraintLayout layComment = ViewBindings.findChildViewById(rootView, id);
      if (layComment == null) {
        break missingId;
      }

      id = R.id.review_tips;
      TextView reviewTips = ViewBindings.findChildViewById(rootView, id);
      if (reviewTips == null) {
        break missingId;
      }

      id = R.id.view_red_dot;
      MsgView viewRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRedDot == null) {
        break missingId;
      }

      return new ItemCourseCommentBinding((RelativeLayout) rootView, commentRedDotLay,
          ivwTeacherAvatar, layComment, reviewTips, viewRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
