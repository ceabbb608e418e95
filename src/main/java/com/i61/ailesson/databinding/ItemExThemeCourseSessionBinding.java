/*
 * Inflates the item_ex_theme_course_session layout, or wraps one already inflated, and keeps typed
 * references to its eight public views. Both inflate overloads delegate to bind. bind looks up
 * each child by resource ID in a fixed order and stops at the first absent one. Otherwise it
 * builds the instance through the private constructor, with every reference non-null.
 * vItemContainer and getRoot() return the same root RelativeLayout.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemExThemeCourseSessionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivCourseSessionCover;

    @NonNull
    public final ImageView ivCoverPlaceholder;

    @NonNull
    public final AppCompatImageView ivPlaying;

    @NonNull
    public final TextView tvExCourseSessionProgress;

    @NonNull
    public final TextView tvExCourseSessionTitle;

    @NonNull
    public final FrameLayout vCoverMaskContainer;

    @NonNull
    public final RelativeLayout vItemContainer;

    /**
     * Typed as plain View, so bind accepts any view class carrying v_playing_border.
     */
    @NonNull
    public final View vPlayingBorder;

    private ItemExThemeCourseSessionBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivCourseSessionCover, @NonNull ImageView ivCoverPlaceholder,
            @NonNull AppCompatImageView ivPlaying, @NonNull TextView tvExCourseSessionProgress,
            @NonNull TextView tvExCourseSessionTitle, @NonNull FrameLayout vCoverMaskContainer,
            @NonNull RelativeLayout vItemContainer, @NonNull View vPlayingBorder) {
        this.rootView = rootView;
        this.ivCourseSessionCover = ivCourseSessionCover;
        this.ivCoverPlaceholder = ivCoverPlaceholder;
        this.ivPlaying = ivPlaying;
        this.tvExCourseSessionProgress = tvExCourseSessionProgress;
        this.tvExCourseSessionTitle = tvExCourseSessionTitle;
        this.vCoverMaskContainer = vCoverMaskContainer;
        this.vItemContainer = vItemContainer;
        this.vPlayingBorder = vPlayingBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExThemeCourseSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExThemeCourseSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root rather than the parent; parent
        // must be non-null when attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(R.layout.item_ex_theme_course_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExThemeCourseSessionBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the first missing ID in this
        // order. For example, if iv_playing is absent, the message names it and the progress,
        // title, mask and border lookups are skipped.
        missingId: {
            id = R.id.iv_course_session_cover;
            AppCompatImageView ivCourseSessionCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCourseSessionCover == null) {
                break missingId;
            }

            id = R.id.iv_cover_placeholder;
            ImageView ivCoverPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverPlaceholder == null) {
                break missingId;
            }

            id = R.id.iv_playing;
            AppCompatImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaying == null) {
                break missingId;
            }

            id = R.id.tv_ex_course_session_progress;
            TextView tvExCourseSessionProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvExCourseSessionProgress == null) {
                break missingId;
            }

            id = R.id.tv_ex_course_session_title;
            TextView tvExCourseSessionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExCourseSessionTitle == null) {
                break missingId;
            }

            id = R.id.v_cover_mask_container;
            FrameLayout vCoverMaskContainer = ViewBindings.findChildViewById(rootView, id);
            if (vCoverMaskContainer == null) {
                break missingId;
            }

            // Cast from the root rather than searched for, because the child lookup never examines
            // the root itself. The cast in the return statement below applies to this same object.
            RelativeLayout vItemContainer = (RelativeLayout) rootView;

            id = R.id.v_playing_border;
            View vPlayingBorder = ViewBindings.findChildViewById(rootView, id);
            if (vPlayingBorder == null) {
                break missingId;
            }

            return new ItemExThemeCourseSessionBinding((RelativeLayout) rootView,
                    ivCourseSessionCover, ivCoverPlaceholder, ivPlaying, tvExCourseSessionProgress,
                    tvExCourseSessionTitle, vCoverMaskContainer, vItemContainer, vPlayingBorder);
        }
        // Converts the ID to its resource name for the message and reports the absent view as a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
