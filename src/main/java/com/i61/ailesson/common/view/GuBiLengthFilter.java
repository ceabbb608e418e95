/*
 * Caps text input at a fixed number of chars. It works out how many new chars fit once the
 * replaced range is removed, shows a toast and rejects the input when none fit, and otherwise
 * truncates without splitting a surrogate pair.
 */
package com.i61.ailesson.common.view;

import android.text.InputFilter;
import android.text.Spanned;

import com.i61.ailesson.R;
import com.i61.base.util.ToastUtil;

public class GuBiLengthFilter implements InputFilter {
    private final int mMax;

    public GuBiLengthFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after the edit: with max 10, a dest length of 8 and 2 chars replaced, keep =
        // 10 - 6 = 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            ToastUtil.showCenter(R.string.live_max_input_toast);
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // If the cut would leave half of a surrogate pair, drop that char too; an empty result
            // then rejects the whole input. No toast is shown when input is only truncated.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax() {
        return mMax;
    }
}
