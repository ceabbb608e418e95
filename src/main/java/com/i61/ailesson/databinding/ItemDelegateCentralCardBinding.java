/*
 * Binds a card layout whose FrameLayout root also serves as the flItem field and which holds a
 * Lottie animation view, a horizontal recycler and a title text view. inflate creates the layout
 * and hands it to bind; bind can also take a root inflated elsewhere. bind casts the root first,
 * then resolves the three children in order and throws a NullPointerException naming the first
 * absent ID. The ID constants come from three different R classes: the layout from ailesson R,
 * lav_course_card and tv_home_title from the imported aiutil R, and recycle_view from im R.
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

public final class ItemDelegateCentralCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, so changes to either reference affect one view.
   */
  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final LottieAnimationView lavCourseCard;

  @NonNull
  public final HorizonSlideRecycleView recycleView;

  @NonNull
  public final ExcludeFontPaddingTextView tvHomeTitle;

  private ItemDelegateCentralCardBinding(@NonNull FrameLayout rootView,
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
  public static ItemDelegateCentralCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDelegateCentralCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a true attachToParent adds the view by hand afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(com.i61.ailesson.R.layout.item_delegate_central_card, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDelegateCentralCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself doubles as the flItem view.
      FrameLayout rootView1 = (FrameLayout) rootView;

      // Resolved through the imported aiutil R class, so this constant must match the ID the
      // inflated layout actually carries.
      id = R.id.lav_course_card;
      LottieAnimationView lavCourseCard = ViewBindings.findChildViewById(rootView, id);
      if (lavCourseCard == null) {
        break missingId;
      }

      // Uses the im module's R class. A null result means no descendant carries that ID.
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

      // The cast root is passed twice, once as the root and once as flItem.
      return new ItemDelegateCentralCardBinding(rootView1, rootView1, lavCourseCard,
          recycleView, tvHomeTitle);
    }
    // Names the last ID attempted, which is the first one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
