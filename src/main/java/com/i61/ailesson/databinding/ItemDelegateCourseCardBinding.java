/*
 * Wraps the item_delegate_course_card layout: a FrameLayout root that is also exposed as flItem,
 * plus typed references to a Lottie view, a horizontal recycler and a title text view. Both
 * inflate overloads end in bind, which casts the root and then resolves the three children in a
 * fixed order. If any child is absent, bind throws a NullPointerException naming it instead of
 * returning a partial binding. The layout ID comes from ailesson R, recycle_view from im R, and
 * the other two child IDs from the imported aiutil R.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.aiutil.R;
import com.i61.base.widget.ExcludeFontPaddingTextView;
import com.i61.base.widget.HorizonSlideRecycleView;

public final class ItemDelegateCourseCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root itself rather than a separate child, so flItem and getRoot return the same
   * view.
   */
  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final LottieAnimationView lavCourseCard;

  @NonNull
  public final HorizonSlideRecycleView recycleView;

  @NonNull
  public final ExcludeFontPaddingTextView tvHomeTitle;

  private ItemDelegateCourseCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItem, @NonNull LottieAnimationView lavCourseCard,
      @NonNull HorizonSlideRecycleView recycleView,
      @NonNull ExcludeFontPaddingTextView tvHomeTitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.lavCourseCard = lavCourseCard;
    this.recycleView = recycleView;
    this.tvHomeTitle = tvHomeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDelegateCourseCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDelegateCourseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(com.i61.ailesson.R.layout.item_delegate_course_card, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDelegateCourseCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself doubles as the flItem view.
      FrameLayout rootView1 = (FrameLayout) rootView;

      // This ID constant is taken from the aiutil R class imported above.
      id = R.id.lav_course_card;
      LottieAnimationView lavCourseCard = ViewBindings.findChildViewById(rootView, id);
      if (lavCourseCard == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, if recycle_view and tv_home_title were both
      // absent, recycle_view is the one reported.
      id = com.i61.im.R.id.recycle_view;
      HorizonSlideRecycleView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_home_title;
      ExcludeFontPaddingTextView tvHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      // The same cast root fills both the rootView and flItem slots.
      return new ItemDelegateCourseCardBinding(rootView1, rootView1, lavCourseCard,
          recycleView, tvHomeTitle);
    }
    // Builds the message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
