package ui.tablayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shared tab-select guard: a second select on the same tab bar within 300 ms is swallowed.
 */
public class TabSelectListenerUtil {
    private static final long MIN_INTERVAL_MS = 300;
    private static final Map<OnTabSelectListener, Long> sLastSelect = new WeakHashMap<>();

    public static synchronized boolean shouldInterceptTab(OnTabSelectListener listener, int position) {
        long now = System.currentTimeMillis();
        Long last = sLastSelect.put(listener, now);
        return last != null && now - last < MIN_INTERVAL_MS;
    }
}
