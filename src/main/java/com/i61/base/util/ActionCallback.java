/*
 * A one-method callback that hands an action's result of type T back.
 */
package com.i61.base.util;

public interface ActionCallback<T> {
    void onActionDone(T t);
}
