/*
 * Generic single-method callback that produces a value without taking input.
 */
package com.i61.ailesson.ar.callback;

public interface ISupplier<T> {
    T get();
}
