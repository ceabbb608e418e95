/*
 * Gives typed access to the cms_live_item views: a ConstraintLayout root with one RoundedImageView
 * and three TextViews. Both inflate overloads build the tree and pass its root to bind, which
 * finds each child by id and throws if any is absent, so every returned binding has all four
 * references filled.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CmsLiveItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView ivItem;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvStudy;

    private CmsLiveItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivItem,
            @NonNull TextView tvDiscount, @NonNull TextView tvItemName, @NonNull TextView tvStudy) {
        this.rootView = rootView;
        this.ivItem = ivItem;
        this.tvDiscount = tvDiscount;
        this.tvItemName = tvItemName;
        this.tvStudy = tvStudy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CmsLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CmsLiveItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params to the root; attachToRoot stays false and attaching
        // is done by hand below, so bind always receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.cms_live_item, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CmsLiveItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it still names the first missing
        // view in the order iv_item, tv_discount, tv_item_name, tv_study, and that id is what the
        // exception reports.
        missingId: {
            id = R.id.iv_item;
            RoundedImageView ivItem = ViewBindings.findChildViewById(rootView, id);
            if (ivItem == null) {
                break missingId;
            }

            id = R.id.tv_discount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tv_study;
            TextView tvStudy = ViewBindings.findChildViewById(rootView, id);
            if (tvStudy == null) {
                break missingId;
            }

            // The cast expects the layout root to be a ConstraintLayout; another root type fails
            // here with a ClassCastException.
            return new CmsLiveItemBinding((ConstraintLayout) rootView, ivItem, tvDiscount,
                    tvItemName, tvStudy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
