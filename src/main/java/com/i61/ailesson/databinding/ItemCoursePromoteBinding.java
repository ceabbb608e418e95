/*
 * Binds the course promotion item layout, rooted at a RelativeLayout, to typed references for its
 * titles, images and recommendation row. inflate creates the view tree and hands its root to bind,
 * which can also be called directly on a view inflated from this layout. bind checks five children
 * in a fixed order and throws NullPointerException naming the first absent one, so a returned
 * binding has every field non-null.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemCoursePromoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: holds the root itself, the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout commentRedDotLay;

  @NonNull
  public final TextView courseMainTitle;

  @NonNull
  public final TextView courseSecondTitle;

  @NonNull
  public final ImageView imgGoRecommend;

  @NonNull
  public final AppCompatImageView ivwCourseImg;

  @NonNull
  public final LinearLayout layRecommend;

  private ItemCoursePromoteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commentRedDotLay, @NonNull TextView courseMainTitle,
      @NonNull TextView courseSecondTitle, @NonNull ImageView imgGoRecommend,
      @NonNull AppCompatImageView ivwCourseImg, @NonNull LinearLayout layRecommend) {
    this.rootView = rootView;
    this.commentRedDotLay = commentRedDotLay;
    this.courseMainTitle = courseMainTitle;
    this.courseSecondTitle = courseSecondTitle;
    this.imgGoRecommend = imgGoRecommend;
    this.ivwCourseImg = ivwCourseImg;
    this.layRecommend = layRecommend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoursePromoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoursePromoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the view, so passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_course_promote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursePromoteBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first child that returned
    // null; children after it are not looked up.
    missingId: {
      // Runs before any lookup, so a root of another type fails with ClassCastException rather
      // than the missing-view exception.
      RelativeLayout commentRedDotLay = (RelativeLayout) rootView;

      id = R.id.course_main_title;
      TextView courseMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseMainTitle == null) {
        break missingId;
      }

      id = R.id.course_second_title;
      TextView courseSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseSecondTitle == null) {
        break missingId;
      }

      id = R.id.img_go_recommend;
      ImageView imgGoRecommend = ViewBindings.findChildViewById(rootView, id);
      if (imgGoRecommend == null) {
        break missingId;
      }

      id = R.id.ivw_course_img;
      // The layout's view under this ID must be an AppCompatImageView or a subclass; otherwise the
      // assignment throws ClassCastException.
      AppCompatImageView ivwCourseImg = ViewBindings.findChildViewById(rootView, id);
      if (ivwCourseImg == null) {
        break missingId;
      }

      id = R.id.lay_recommend;
      LinearLayout layRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layRecommend == null) {
        break missingId;
      }

      return new ItemCoursePromoteBinding((RelativeLayout) rootView, commentRedDotLay,
          courseMainTitle, courseSecondTitle, imgGoRecommend, ivwCourseImg, layRecommend);
    }
    // For example, if course_second_title is missing, course_main_title is found first, id then
    // holds R.id.course_second_title, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
