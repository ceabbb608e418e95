// Stand-in for React Native's host activity (com.facebook.react.ReactActivity): React Native and the app's JS
// bundle are not in the project, so no JS runs. The page shows the component it was asked to open (extra
// "componentId") and the other parameters it was given, one "key = value" line each, as plain text.
package com.facebook.react;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.TreeSet;

public class ReactActivity extends Activity {
    public static final String EXTRA_COMPONENT_ID = "componentId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        LinearLayout lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(48, 48, 48, 48);
        lines.setBackgroundColor(Color.WHITE);
        lines.addView(line("React Native", 22));
        lines.addView(line(String.valueOf(extras.getString(EXTRA_COMPONENT_ID)), 20));
        for (String key : new TreeSet<>(extras.keySet()))
            if (!EXTRA_COMPONENT_ID.equals(key)) lines.addView(line(key + " = " + extras.get(key), 16));
        ScrollView page = new ScrollView(this);
        page.setBackgroundColor(Color.WHITE);
        page.addView(lines);
        setContentView(page);
    }

    private TextView line(String text, int sp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        view.setPadding(0, 12, 0, 12);
        return view;
    }
}
