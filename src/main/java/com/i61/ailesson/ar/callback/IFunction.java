/*
 * Generic single-method callback that maps one input value to a result.
 */
package com.i61.ailesson.ar.callback;

public interface IFunction<T, R> {
    R apply(T t);
}
