package com.i61.base.ui;

/**
 * Retry callback of ViewStatus.
 */
public interface StatusListener {
    void onLoadRetry();
}
