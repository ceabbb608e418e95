/*
 * Logging facade offering a one-shot tag via t, five level methods that take format arguments, and
 * formatters for JSON and XML.
 */
package com.i61.module.log.format;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Printer {

    /**
     * Adapters decide where formatted lines end up.
     */
    void addAdapter(@NonNull LogAdapter adapter);

    /**
     * Sets the tag of the next log call only.
     */
    Printer t(@Nullable String tag);

    void d(@NonNull String message, @Nullable Object... args);

    void e(@NonNull String message, @Nullable Object... args);

    void w(@NonNull String message, @Nullable Object... args);

    void i(@NonNull String message, @Nullable Object... args);

    void v(@NonNull String message, @Nullable Object... args);

    void json(@Nullable String json);

    void xml(@Nullable String xml);
}
