/*
 * Inflates the item_demo_course_card layout, or wraps one that is already inflated, and holds
 * typed references to its fourteen public views so callers need no repeated lookups. Both inflate
 * overloads end in bind. bind resolves each child by resource ID in a fixed order and builds the
 * instance through the private constructor, so every reference it holds is non-null. Callers read
 * the public fields and use getRoot() as the item's view.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.CourseCardStateView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemDemoCourseCardBinding implements ViewBinding {
    /**
     * The layout's outermost view, returned by getRoot(). It is the same object as llItem.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CourseCardStateView courseCardView;

    @NonNull
    public final FrameLayout flCourse;

    @NonNull
    public final ImageView ivCategory;

    @NonNull
    public final RoundedImageView ivCourse;

    @NonNull
    public final ImageView ivCourseBlur;

    @NonNull
    public final ImageView ivLock;

    /**
     * Same FrameLayout as rootView: bind takes it by casting the root rather than by an ID lookup.
     */
    @NonNull
    public final FrameLayout llItem;

    @NonNull
    public final LinearLayout llJinbi;

    @NonNull
    public final RelativeLayout rlUnlockLay;

    @NonNull
    public final TextView tvCourseAct;

    @NonNull
    public final TextView tvCourseDesc;

    @NonNull
    public final TextView tvCourseName;

    @NonNull
    public final TextView tvJinbi;

    @NonNull
    public final TextView tvLockText;

    /**
     * Private, so instances come only from bind, which has already checked every reference; the
     * final fields keep these views for the binding's lifetime.
     */
    private ItemDemoCourseCardBinding(@NonNull FrameLayout rootView,
            @NonNull CourseCardStateView courseCardView, @NonNull FrameLayout flCourse,
            @NonNull ImageView ivCategory, @NonNull RoundedImageView ivCourse,
            @NonNull ImageView ivCourseBlur, @NonNull ImageView ivLock,
            @NonNull FrameLayout llItem, @NonNull LinearLayout llJinbi,
            @NonNull RelativeLayout rlUnlockLay, @NonNull TextView tvCourseAct,
            @NonNull TextView tvCourseDesc, @NonNull TextView tvCourseName, @NonNull TextView tvJinbi,
            @NonNull TextView tvLockText) {
        this.rootView = rootView;
        this.courseCardView = courseCardView;
        this.flCourse = flCourse;
        this.ivCategory = ivCategory;
        this.ivCourse = ivCourse;
        this.ivCourseBlur = ivCourseBlur;
        this.ivLock = ivLock;
        this.llItem = llItem;
        this.llJinbi = llJinbi;
        this.rlUnlockLay = rlUnlockLay;
        this.tvCourseAct = tvCourseAct;
        this.tvCourseDesc = tvCourseDesc;
        this.tvCourseName = tvCourseName;
        this.tvJinbi = tvJinbi;
        this.tvLockText = tvLockText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDemoCourseCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params built for a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDemoCourseCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than the parent,
        // which bind needs. Passing parent still lets the root's layout params suit that parent.
        // When attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_demo_course_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDemoCourseCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, and a null result breaks out of this
        // block, so id is left at the first missing view in this order. For example, if
        // course_card_view is found but fl_course is not, the exception names fl_course and no
        // later IDs are checked.
        missingId: {
            id = R.id.course_card_view;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself.
            CourseCardStateView courseCardView = ViewBindings.findChildViewById(rootView, id);
            if (courseCardView == null) {
                break missingId;
            }

            id = R.id.fl_course;
            FrameLayout flCourse = ViewBindings.findChildViewById(rootView, id);
            if (flCourse == null) {
                break missingId;
            }

            id = R.id.iv_category;
            ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
            if (ivCategory == null) {
                break missingId;
            }

            id = R.id.iv_course;
            RoundedImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
            if (ivCourse == null) {
                break missingId;
            }

            id = R.id.iv_course_blur;
            ImageView ivCourseBlur = ViewBindings.findChildViewById(rootView, id);
            if (ivCourseBlur == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            // The root is this view, so it is cast instead of searched for; a root that is not a
            // FrameLayout fails here with ClassCastException.
            FrameLayout llItem = (FrameLayout) rootView;

            id = R.id.ll_jinbi;
            LinearLayout llJinbi = ViewBindings.findChildViewById(rootView, id);
            if (llJinbi == null) {
                break missingId;
            }

            id = R.id.rl_unlock_lay;
            RelativeLayout rlUnlockLay = ViewBindings.findChildViewById(rootView, id);
            if (rlUnlockLay == null) {
                break missingId;
            }

            id = R.id.tv_course_act;
            TextView tvCourseAct = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseAct == null) {
                break missingId;
            }

            id = R.id.tv_course_desc;
            TextView tvCourseDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseDesc == null) {
                break missingId;
            }

            id = R.id.tv_course_name;
            TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseName == null) {
                break missingId;
            }

            id = R.id.tv_jinbi;
            TextView tvJinbi = ViewBindings.findChildViewById(rootView, id);
            if (tvJinbi == null) {
                break missingId;
            }

            id = R.id.tv_lock_text;
            TextView tvLockText = ViewBindings.findChildViewById(rootView, id);
            if (tvLockText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the root is passed twice, as
            // rootView and as llItem.
            return new ItemDemoCourseCardBinding((FrameLayout) rootView, courseCardView, flCourse,
                    ivCategory, ivCourse, ivCourseBlur, ivLock, llItem, llJinbi, rlUnlockLay,
                    tvCourseAct, tvCourseDesc, tvCourseName, tvJinbi, tvLockText);
        }
        // getResourceName turns the integer ID into its package:type/name form so the message
        // identifies the view; a missing view raises NullPointerException instead of yielding a
        // partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
