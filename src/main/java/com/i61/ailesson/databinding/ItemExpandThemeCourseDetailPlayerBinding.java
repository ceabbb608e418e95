/*
 * Inflates the item_expand_theme_course_detail_player layout, or wraps an existing one, and
 * exposes only its RelativeLayout root through getRoot(). No children are looked up, so bind
 * reduces to a null check and a cast.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.i61.ailesson.R;

public final class ItemExpandThemeCourseDetailPlayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemExpandThemeCourseDetailPlayerBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExpandThemeCourseDetailPlayerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExpandThemeCourseDetailPlayerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; parent must be non-null
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.item_expand_theme_course_detail_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExpandThemeCourseDetailPlayerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        return new ItemExpandThemeCourseDetailPlayerBinding((RelativeLayout) rootView);
    }
}
