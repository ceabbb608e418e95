package com.i61.module.log.format;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where the printer's lines go; isLoggable filters them by priority (android.util.Log levels) and tag.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String message);
}
