/*
 * Generic single-method callback that receives one value and returns nothing.
 */
package com.i61.ailesson.ar.callback;

public interface IConsumer<T> {
    void accept(T t);
}
