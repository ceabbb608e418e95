package com.i61.base.network.base;

/**
 * Result of a request task, told apart by its task id.
 */
public interface IRequestObserver {
    void onSuccess(int taskId, Object result);

    /** True when the failure was handled. */
    boolean onFail(int taskId, Throwable e);
}
