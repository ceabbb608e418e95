/*
 * Gives typed access to the common_date_picker layout, whose LinearLayout root holds btnCancel and
 * btnSubmit TextViews, a tvAgeContent TextView, an inner timepicker LinearLayout and six
 * WheelViews named year, month, day, hour, min and second. inflate builds the tree and passes its
 * root to bind. bind resolves the ten children by id in alphabetical order of their ids and throws
 * on the first missing one, so a returned binding never holds a null view.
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

public final class CommonDatePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final WheelView day;

    @NonNull
    public final WheelView hour;

    @NonNull
    public final WheelView min;

    @NonNull
    public final WheelView month;

    @NonNull
    public final WheelView second;

    /**
     * timepicker is a LinearLayout found inside the root and is distinct from rootView; bind
     * requires it just as it requires the wheels.
     */
    @NonNull
    public final LinearLayout timepicker;

    @NonNull
    public final TextView tvAgeContent;

    @NonNull
    public final WheelView year;

    private CommonDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnSubmit, @NonNull WheelView day, @NonNull WheelView hour,
            @NonNull WheelView min, @NonNull WheelView month, @NonNull WheelView second,
            @NonNull LinearLayout timepicker, @NonNull TextView tvAgeContent,
            @NonNull WheelView year) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.month = month;
        this.second = second;
        this.timepicker = timepicker;
        this.tvAgeContent = tvAgeContent;
        this.year = year;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root carries no container layout params until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root instead of parent, which bind
        // needs since it searches for children under the view it receives.
        View root = inflater.inflate(R.layout.common_date_picker, parent, false);
        // parent must be non-null when attachToParent is true; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonDatePickerBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this labeled block with id still set to that view's id; for
        // example, if only year were absent, all nine earlier checks pass and the message names
        // year.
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

            id = R.id.day;
            WheelView day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.hour;
            WheelView hour = ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.min;
            WheelView min = ViewBindings.findChildViewById(rootView, id);
            if (min == null) {
                break missingId;
            }

            id = R.id.month;
            WheelView month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }

            id = R.id.second;
            WheelView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.timepicker;
            LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
            if (timepicker == null) {
                break missingId;
            }

            id = R.id.tv_age_content;
            TextView tvAgeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvAgeContent == null) {
                break missingId;
            }

            id = R.id.year;
            WheelView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // The unchecked cast relies on common_date_picker having a LinearLayout root.
            return new CommonDatePickerBinding((LinearLayout) rootView, btnCancel, btnSubmit, day,
                    hour, min, month, second, timepicker, tvAgeContent, year);
        }
        // The NullPointerException carrying the resource name is raised after the block only when
        // some lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
