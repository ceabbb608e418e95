/*
 * Gives typed access to the code_item layout: a LinearLayout holding six ClearEditText fields,
 * codeEdit1 to codeEdit6, and six TextViews, codeText1 to codeText6. Callers get an instance only
 * through inflate or bind, since the constructor is private. inflate creates the tree and
 * delegates to bind, which resolves all twelve children by id and throws on the first one absent.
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

import com.i61.ailesson.R;
import com.i61.base.widget.ClearEditText;

/**
 * Every public field is final and non-null once construction succeeds, so callers may read them
 * without null checks.
 */
public final class CodeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearEditText codeEdit1;

    @NonNull
    public final ClearEditText codeEdit2;

    @NonNull
    public final ClearEditText codeEdit3;

    @NonNull
    public final ClearEditText codeEdit4;

    @NonNull
    public final ClearEditText codeEdit5;

    @NonNull
    public final ClearEditText codeEdit6;

    @NonNull
    public final TextView codeText1;

    @NonNull
    public final TextView codeText2;

    @NonNull
    public final TextView codeText3;

    @NonNull
    public final TextView codeText4;

    @NonNull
    public final TextView codeText5;

    @NonNull
    public final TextView codeText6;

    private CodeItemBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText codeEdit1,
            @NonNull ClearEditText codeEdit2, @NonNull ClearEditText codeEdit3,
            @NonNull ClearEditText codeEdit4, @NonNull ClearEditText codeEdit5,
            @NonNull ClearEditText codeEdit6, @NonNull TextView codeText1,
            @NonNull TextView codeText2, @NonNull TextView codeText3, @NonNull TextView codeText4,
            @NonNull TextView codeText5, @NonNull TextView codeText6) {
        this.rootView = rootView;
        this.codeEdit1 = codeEdit1;
        this.codeEdit2 = codeEdit2;
        this.codeEdit3 = codeEdit3;
        this.codeEdit4 = codeEdit4;
        this.codeEdit5 = codeEdit5;
        this.codeEdit6 = codeEdit6;
        this.codeText1 = codeText1;
        this.codeText2 = codeText2;
        this.codeText3 = codeText3;
        this.codeText4 = codeText4;
        this.codeText5 = codeText5;
        this.codeText6 = codeText6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CodeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent means the root gets no layout params from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CodeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the call returns the layout root itself; parent, when
        // given, only supplies layout params.
        View root = inflater.inflate(R.layout.code_item, parent, false);
        // Attaching by hand after inflation keeps bind working on the root; a null parent with
        // attachToParent true fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CodeItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break carries out the id of the first missing
        // view; the checks run edit fields 1 to 6 and then text views 1 to 6, so with code_edit3
        // and code_text2 both absent the message names code_edit3.
        missingId: {
            id = R.id.code_edit1;
            ClearEditText codeEdit1 = ViewBindings.findChildViewById(rootView, id);
            if (codeEdit1 == null) {
                break missingId;
            }

            id = R.id.code_edit2;
            ClearEditText codeEdit2 = ViewBindings.findChildViewById(rootView, id);
            if (codeEdit2 == null) {
                break missingId;
            }

            id = R.id.code_edit3;
            ClearEditText codeEdit3 = ViewBindings.findChildViewById(rootView, id);
            if (codeEdit3 == null) {
                break missingId;
            }

            id = R.id.code_edit4;
            ClearEditText codeEdit4 = ViewBindings.findChildViewById(rootView, id);
            if (codeEdit4 == null) {
                break missingId;
            }

            id = R.id.code_edit5;
            ClearEditText codeEdit5 = ViewBindings.findChildViewById(rootView, id);
            if (codeEdit5 == null) {
                break missingId;
            }

            id = R.id.code_edit6;
            ClearEditText codeEdit6 = ViewBindings.findChildViewById(rootView, id);
            if (codeEdit6 == null) {
                break missingId;
            }

            id = R.id.code_text1;
            TextView codeText1 = ViewBindings.findChildViewById(rootView, id);
            if (codeText1 == null) {
                break missingId;
            }

            id = R.id.code_text2;
            TextView codeText2 = ViewBindings.findChildViewById(rootView, id);
            if (codeText2 == null) {
                break missingId;
            }

            id = R.id.code_text3;
            TextView codeText3 = ViewBindings.findChildViewById(rootView, id);
            if (codeText3 == null) {
                break missingId;
            }

            id = R.id.code_text4;
            TextView codeText4 = ViewBindings.findChildViewById(rootView, id);
            if (codeText4 == null) {
                break missingId;
            }

            id = R.id.code_text5;
            TextView codeText5 = ViewBindings.findChildViewById(rootView, id);
            if (codeText5 == null) {
                break missingId;
            }

            id = R.id.code_text6;
            TextView codeText6 = ViewBindings.findChildViewById(rootView, id);
            if (codeText6 == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the cast requires the layout root to
            // be a LinearLayout.
            return new CodeItemBinding((LinearLayout) rootView, codeEdit1, codeEdit2, codeEdit3,
                    codeEdit4, codeEdit5, codeEdit6, codeText1, codeText2, codeText3, codeText4,
                    codeText5, codeText6);
        }
        // getResourceName turns the numeric id into its package:type/name form so the
        // NullPointerException message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
