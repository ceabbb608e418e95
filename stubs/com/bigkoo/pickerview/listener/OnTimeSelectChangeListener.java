// Stand-in for Android-PickerView (com.bigkoo, not served on Maven Central): told the date under the wheels as they move.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
