package com.i61.base.network.base;

/**
 * A result paired with the id of the task that produced it.
 */
public class BaseCallBack<T> {
    public final int id;
    public final T data;

    public BaseCallBack(int id, T data) {
        this.id = id;
        this.data = data;
    }
}
