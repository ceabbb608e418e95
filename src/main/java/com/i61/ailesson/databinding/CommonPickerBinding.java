/*
 * Gives typed access to the common_picker layout: a LinearLayout root with btnCancel and btnSubmit
 * TextViews, an itemPicker LinearLayout and five WheelViews, item1 to item5. inflate builds the
 * tree and passes the root to bind, which resolves all eight children by id and throws on the
 * first one missing.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.i61.ailesson.R;

public final class CommonPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final WheelView item1;

    @NonNull
    public final WheelView item2;

    @NonNull
    public final WheelView item3;

    @NonNull
    public final WheelView item4;

    @NonNull
    public final WheelView item5;

    @NonNull
    public final LinearLayout itemPicker;

    private CommonPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnSubmit, @NonNull WheelView item1, @NonNull WheelView item2,
            @NonNull WheelView item3, @NonNull WheelView item4, @NonNull WheelView item5,
            @NonNull LinearLayout itemPicker) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.itemPicker = itemPicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the root is left for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root; any attaching happens in the
        // next step.
        View root = inflater.inflate(R.layout.common_picker, parent, false);
        // attachToParent true with a null parent fails here, as addView is called on parent
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonPickerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, on break, it identifies the first absent view in
        // the order btnCancel, btnSubmit, item1 to item5, item_picker.
        missingId: {
            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // item1 and item2 use ids from com.i61.im.R, not this package's R; since lookup is by
            // int value, they are found only if the views in common_picker carry those same
            // values.
            id = com.i61.im.R.id.item1;
            WheelView item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }

            id = com.i61.im.R.id.item2;
            WheelView item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }

            // From item3 on, the ids come from this package's R again.
            id = R.id.item3;
            WheelView item3 = ViewBindings.findChildViewById(rootView, id);
            if (item3 == null) {
                break missingId;
            }

            id = R.id.item4;
            WheelView item4 = ViewBindings.findChildViewById(rootView, id);
            if (item4 == null) {
                break missingId;
            }

            id = R.id.item5;
            WheelView item5 = ViewBindings.findChildViewById(rootView, id);
            if (item5 == null) {
                break missingId;
            }

            id = R.id.item_picker;
            LinearLayout itemPicker = ViewBindings.findChildViewById(rootView, id);
            if (itemPicker == null) {
                break missingId;
            }

            // The cast to LinearLayout assumes that type at the layout root; another type throws
            // ClassCastException.
            return new CommonPickerBinding((LinearLayout) rootView, btnCancel, btnSubmit, item1,
                    item2, item3, item4, item5, itemPicker);
        }
        // Converting the id to its resource name makes the message show which required view was
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
