/*
 * Gives typed access to the dialog_address_tip2 layout, a LinearLayout root with an ImageView and
 * two TextViews, confirmAddress and returnToPage. inflate builds the tree and passes its root to
 * bind, which resolves the three children by id and throws a NullPointerException naming the first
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

public final class DialogAddressTip2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView confirmAddress;

    @NonNull
    public final ImageView imgCourseImg;

    @NonNull
    public final TextView returnToPage;

    private DialogAddressTip2Binding(@NonNull LinearLayout rootView,
            @NonNull TextView confirmAddress, @NonNull ImageView imgCourseImg,
            @NonNull TextView returnToPage) {
        this.rootView = rootView;
        this.confirmAddress = confirmAddress;
        this.imgCourseImg = imgCourseImg;
        this.returnToPage = returnToPage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddressTip2Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root is returned free for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddressTip2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root even when parent is given;
        // parent then only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_address_tip2, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddressTip2Binding bind(@NonNull View rootView) {
        int id;
        // id holds the id of the view being checked, so a break reports the first absent one in
        // the order confirm_address, img_course_img, return_to_page.
        missingId: {
            id = R.id.confirm_address;
            TextView confirmAddress = ViewBindings.findChildViewById(rootView, id);
            if (confirmAddress == null) {
                break missingId;
            }

            id = R.id.img_course_img;
            ImageView imgCourseImg = ViewBindings.findChildViewById(rootView, id);
            if (imgCourseImg == null) {
                break missingId;
            }

            id = R.id.return_to_page;
            TextView returnToPage = ViewBindings.findChildViewById(rootView, id);
            if (returnToPage == null) {
                break missingId;
            }

            // The cast to LinearLayout depends on the layout's root type.
            return new DialogAddressTip2Binding((LinearLayout) rootView, confirmAddress,
                    imgCourseImg, returnToPage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
