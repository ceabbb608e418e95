/*
 * Static attach and detach entry points for a BaseView; both bodies perform no work.
 */
package com.i61.base.mvp;

public final class ViewBinder {

    public static void attachView(BaseView baseView) {
    }

    public static void detachView(BaseView baseView) {

    }
}
