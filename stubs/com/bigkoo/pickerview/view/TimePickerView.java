// Stand-in for Android-PickerView (com.bigkoo, not served on Maven Central): a bottom dialog holding the builder's
// layout, whose WheelViews with the ids year, month, day, hour, min and second pick a date inside the builder's range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder mOptions;
    private final Dialog mDialog;
    private final WheelView[] mWheels = new WheelView[6];
    private final int[] mMin = new int[6];
    private final int[] mMax = new int[6];
    private final int[] mValue = new int[6];
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(TimePickerBuilder options) {
        mOptions = options;
        Context context = options.context;
        mStart = options.startDate != null ? (Calendar) options.startDate.clone() : boundary(1900, Calendar.JANUARY, 1, 0, 0, 0);
        mEnd = options.endDate != null ? (Calendar) options.endDate.clone() : boundary(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        View root;
        if (options.layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(options.layoutRes, null, false);
        } else {
            // With no layout resource this stub shows only a row of six wheels, without the title
            // bar and cancel and confirm buttons that the library's default layout has.
            LinearLayout row = new LinearLayout(context);
            for (String id : IDS) {
                WheelView wheel = new WheelView(context);
                wheel.setTag(id);
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root = row;
        }
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(IDS[i], "id", context.getPackageName());
            View view = id != 0 ? root.findViewById(id) : null;
            if (view == null) {
                view = root.findViewWithTag(IDS[i]);
            }
            if (view instanceof WheelView) {
                mWheels[i] = (WheelView) view;
            }
        }
        Calendar initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (initial.before(mStart)) {
            initial = (Calendar) mStart.clone();
        } else if (initial.after(mEnd)) {
            initial = (Calendar) mEnd.clone();
        }
        for (int i = 0; i < 6; i++) {
            mValue[i] = initial.get(FIELDS[i]);
            WheelView wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            boolean shown = options.type == null || i >= options.type.length || options.type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setCyclic(false);
            wheel.setLabel(LABELS[i]);
            wheel.setTextSize(options.contentTextSize);
            wheel.setDividerColor(options.dividerColor);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setItemsVisibleCount(options.itemVisibleCount);
            final int field = i;
            wheel.setOnItemSelectedListener(index -> {
                mValue[field] = mMin[field] + index;
                updateRanges(field + 1);
                if (mOptions.changeListener != null) {
                    mOptions.changeListener.onTimeSelectChanged(getTime());
                }
            });
        }
        updateRanges(0);
        // The library by default attaches the picker to the activity's decor view and uses a
        // dialog only when asked to; this stub always shows it in a Dialog.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
        int cancelId = context.getResources().getIdentifier("btnCancel", "id", context.getPackageName());
        View cancel = cancelId != 0 ? root.findViewById(cancelId) : null;
        if (cancel != null && !cancel.hasOnClickListeners()) {
            cancel.setOnClickListener(v -> dismiss());
        }
    }

    private static Calendar boundary(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    /** Recomputes the range of every field from {@code from} on, keeping each value inside its range. */
    private void updateRanges(int from) {
        for (int i = from; i < 6; i++) {
            boolean atStart = true, atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= mValue[j] == mStart.get(FIELDS[j]);
                atEnd &= mValue[j] == mEnd.get(FIELDS[j]);
            }
            int min, max;
            if (i == 0) {
                min = mStart.get(Calendar.YEAR);
                max = mEnd.get(Calendar.YEAR);
            } else if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(mValue[0], mValue[1], 1);
                min = 1;
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                min = 0;
                max = i == 1 ? 11 : i == 3 ? 23 : 59;
            }
            if (atStart && i > 0) {
                min = Math.max(min, mStart.get(FIELDS[i]));
            }
            if (atEnd && i > 0) {
                max = Math.min(max, mEnd.get(FIELDS[i]));
            }
            max = Math.max(min, max);
            mMin[i] = min;
            mMax[i] = max;
            mValue[i] = Math.max(min, Math.min(max, mValue[i]));
            WheelView wheel = mWheels[i];
            if (wheel != null) {
                wheel.setAdapter(new RangeAdapter(min, max, i == 1 ? 1 : 0));
                wheel.setCurrentItem(mValue[i] - min);
            }
        }
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mValue[0], mValue[1], mValue[2], mValue[3], mValue[4], mValue[5]);
        return calendar.getTime();
    }

    public void returnData() {
        if (mOptions.selectListener != null) {
            // Passes null as the view, where the library passes the button that was clicked.
            mOptions.selectListener.onTimeSelect(getTime(), null);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private static final class RangeAdapter implements WheelAdapter<Integer> {
        private final int mMin, mMax, mShown;

        RangeAdapter(int min, int max, int shownOffset) {
            mMin = min;
            mMax = max;
            mShown = shownOffset;
        }

        @Override
        public int getItemsCount() {
            return mMax - mMin + 1;
        }

        @Override
        public Integer getItem(int index) {
            return mMin + index + mShown;
        }

        @Override
        public int indexOf(Integer o) {
            return o == null ? -1 : o - mMin - mShown;
        }
    }
}
