// Stand-in for Android-PickerView (com.bigkoo, not served on Maven Central): sets up the picker's custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
