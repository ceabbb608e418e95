/*
 * Generic pair that lets two results of different types travel as one value, with public mutable
 * fields.
 */
package com.i61.base.entity;

/**
 * Two results delivered together.
 */
public class CombineResp<T, V> {
    public T first;
    public V second;

    public CombineResp(T first, V second) {
        this.first = first;
        this.second = second;
    }
}
