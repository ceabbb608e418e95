/*
 * Holds a static io() accessor declared to return an RxJava Scheduler.
 */
package com.i61.base.manager;

import io.reactivex.rxjava3.core.Scheduler;

public class SchedulersHandler {

    public static Scheduler io() {
        return null;
    }
}
