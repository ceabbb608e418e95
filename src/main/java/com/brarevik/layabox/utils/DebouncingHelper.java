/*
 * Lets an action through at most once per interval: canIGoOn returns true on the first call, then
 * only after at least mIntervalMillis of elapsedRealtime since the last allowed call.
 */
package com.brarevik.layabox.utils;

import android.os.SystemClock;

/**
 * Lets an action through at most once per interval.
 */
public class DebouncingHelper {

    private final long mIntervalMillis;
    private long mLastTime;
    /**
     * Makes the first call pass regardless of mLastTime's initial value.
     */
    private boolean mStarted;

    public DebouncingHelper(long intervalMillis) {
        mIntervalMillis = intervalMillis;
    }

    public synchronized boolean canIGoOn() {
        long now = SystemClock.elapsedRealtime();
        if (!mStarted || now - mLastTime >= mIntervalMillis) {
            mStarted = true;
            mLastTime = now;
            return true;
        }
        return false;
    }
}
