/*
 * Inflates the item_exp_tag_category_title layout, or wraps an existing one, and exposes its
 * single text view tvTagTitle beside the FrameLayout root. Both inflate overloads end in bind,
 * which builds the instance only when tv_tag_title is found among the root's descendants.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class ItemExpTagCategoryTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvTagTitle;

    private ItemExpTagCategoryTitleBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvTagTitle) {
        this.rootView = rootView;
        this.tvTagTitle = tvTagTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExpTagCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExpTagCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take layout params for that parent,
        // while the returned view stays the layout root that bind expects. attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_exp_tag_category_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExpTagCategoryTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_tag_title;
            TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTagTitle == null) {
                break missingId;
            }

            return new ItemExpTagCategoryTitleBinding((FrameLayout) rootView, tvTagTitle);
        }
        // Reached only through the break, so id always holds tv_tag_title here; the message
        // carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
