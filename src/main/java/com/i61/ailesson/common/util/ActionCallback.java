/*
 * Callback that hands the result of a finished action, of type T, to its receiver.
 */
package com.i61.ailesson.common.util;

public interface ActionCallback<T> {
    void onActionDone(T result);
}
