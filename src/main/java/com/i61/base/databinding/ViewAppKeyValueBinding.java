/*
 * Binds the key-value layout: a ConstraintLayout root holding a TextView used as a button, a
 * LottieAnimationView and a title TextView. inflate builds the tree from
 * R.layout.view_app_key_value and passes the root to bind. bind finds the three children in order
 * and stores them, or throws naming the first one that is missing.
 */
package com.i61.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.i61.base.R;

public final class ViewAppKeyValueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnKeyValue;

    /**
     * Declared as a LottieAnimationView, so the Lottie library must be on the classpath and this
     * view must keep that type in the layout, or the assignment in bind fails.
     */
    @NonNull
    public final LottieAnimationView ivKeyValue;

    @NonNull
    public final TextView tvKeyValueTitle;

    private ViewAppKeyValueBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TextView btnKeyValue, @NonNull LottieAnimationView ivKeyValue,
                               @NonNull TextView tvKeyValueTitle) {
        this.rootView = rootView;
        this.btnKeyValue = btnKeyValue;
        this.ivKeyValue = ivKeyValue;
        this.tvKeyValueTitle = tvKeyValueTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAppKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAppKeyValueBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater and calling addView manually keeps attaching optional. A
        // true attachToParent needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.view_app_key_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAppKeyValueBinding bind(@NonNull View rootView) {
        // id always holds the ID of the latest lookup. When any lookup returns null, the break
        // leaves it pointing at the missing view.
        int id;
        missingId: {
            TextView btnKeyValue = ViewBindings.findChildViewById(rootView, id = R.id.btn_key_value);
            if (btnKeyValue == null) {
                break missingId;
            }

            LottieAnimationView ivKeyValue = ViewBindings.findChildViewById(rootView, id = R.id.iv_key_value);
            if (ivKeyValue == null) {
                break missingId;
            }

            TextView tvKeyValueTitle = ViewBindings.findChildViewById(rootView, id = R.id.tv_key_value_title);
            if (tvKeyValueTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. The cast is reached only after all three
            // children are found, so a missing child is reported first.
            return new ViewAppKeyValueBinding((ConstraintLayout) rootView, btnKeyValue,
                    ivKeyValue, tvKeyValueTitle);
        }
        // The resource name of the failing ID becomes part of the NullPointerException message,
        // which helps trace layout mismatches.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
