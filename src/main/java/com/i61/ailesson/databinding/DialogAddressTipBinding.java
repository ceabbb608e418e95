/*
 * Gives typed access to the dialog_address_tip layout, a LinearLayout root holding two TextViews,
 * continueToFillIn and goAway, and an ImageView, imgCourseImg. Both inflate overloads build the
 * tree and hand its root to bind, which resolves the three children by id and throws on the first
 * missing one.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;

public final class DialogAddressTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView continueToFillIn;

    @NonNull
    public final TextView goAway;

    @NonNull
    public final ImageView imgCourseImg;

    private DialogAddressTipBinding(@NonNull LinearLayout rootView,
            @NonNull TextView continueToFillIn, @NonNull TextView goAway,
            @NonNull ImageView imgCourseImg) {
        this.rootView = rootView;
        this.continueToFillIn = continueToFillIn;
        this.goAway = goAway;
        this.imgCourseImg = imgCourseImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddressTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddressTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind gets the layout root and not the parent.
        View root = inflater.inflate(R.layout.dialog_address_tip, parent, false);
        if (attachToParent) {
            // Calling addView by hand requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddressTipBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that view; if go_away were missing,
        // continue_to_fill_in passes, the second check breaks, and the message names go_away.
        missingId: {
            id = R.id.continue_to_fill_in;
            TextView continueToFillIn = ViewBindings.findChildViewById(rootView, id);
            if (continueToFillIn == null) {
                break missingId;
            }

            id = R.id.go_away;
            TextView goAway = ViewBindings.findChildViewById(rootView, id);
            if (goAway == null) {
                break missingId;
            }

            id = R.id.img_course_img;
            ImageView imgCourseImg = ViewBindings.findChildViewById(rootView, id);
            if (imgCourseImg == null) {
                break missingId;
            }

            // The LinearLayout cast requires that type at the layout root.
            return new DialogAddressTipBinding((LinearLayout) rootView, continueToFillIn, goAway,
                    imgCourseImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
