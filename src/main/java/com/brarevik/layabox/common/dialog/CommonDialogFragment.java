/*
 * Shows whatever Dialog its OnCallDialog builds and forwards the fragment's attach, start, cancel
 * and detach callbacks to an optional DialogFragmentLiftListener. Cancel also goes to an
 * OnDialogCancelListener. The builder and listeners live only in fields set by newInstance and
 * setLiftListener, not in fragment arguments. A fragment recreated by the system therefore has
 * none of them and dismisses itself in onCreateDialog. setLiftListener must be called before
 * attach for onAttach to be reported.
 */
package com.brarevik.layabox.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment that shows a dialog built by its owner (CommonDialog) and reports the
 * fragment's life (attach, show, cancel, detach) back to it.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Builds the dialog the fragment shows.
     */
    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }

    /**
     * Receives the fragment's life events.
     */
    public abstract static class DialogFragmentLiftListener {
        /**
         * Every hook is empty by default, so a subclass overrides only the events it needs.
         */
        public void onAttach(Context context) {
        }

        public void onShow() {
        }

        public void onCancel() {
        }

        public void onDetach() {
        }
    }

    private OnCallDialog mOnCallDialog;
    private OnDialogCancelListener mCancelListener;
    private DialogFragmentLiftListener mLiftListener;

    public static CommonDialogFragment newInstance(OnCallDialog callDialog, boolean cancelable,
                                                   OnDialogCancelListener cancelListener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        // Controls whether back and outside touches can cancel the dialog and so reach onCancel.
        fragment.setCancelable(cancelable);
        fragment.mOnCallDialog = callDialog;
        fragment.mCancelListener = cancelListener;
        return fragment;
    }

    public void setLiftListener(DialogFragmentLiftListener liftListener) {
        mLiftListener = liftListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mLiftListener != null) {
            mLiftListener.onAttach(context);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = mOnCallDialog == null ? null : mOnCallDialog.getDialog(requireContext());
        if (dialog == null) {
            // Re-created by the system without its owner: nothing to show.
            dismissAllowingStateLoss();
            // The base dialog still satisfies the NonNull return while the fragment dismisses
            // itself.
            return super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLiftListener != null) {
            // onStart runs every time the fragment starts, so onShow can fire more than once, for
            // example after the app returns from the background.
            mLiftListener.onShow();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only on a cancel, not on a plain dismiss. The cancel listener is called before the
        // life listener.
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }
        if (mLiftListener != null) {
            mLiftListener.onCancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mLiftListener != null) {
            mLiftListener.onDetach();
        }
    }
}
