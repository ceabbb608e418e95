package com.i61.base.util;

/**
 * Result of an action: done with a value, or an error.
 */
public interface ActionExCallback<T> {
    void onActionDone(T t);

    void onError(Throwable error);
}
