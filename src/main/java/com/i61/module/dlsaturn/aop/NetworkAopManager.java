package com.i61.module.dlsaturn.aop;

import java.util.UUID;

public class NetworkAopManager {

    private static volatile NetworkAopManager instance;

    public static NetworkAopManager getInstance() {
        if (instance == null) {
            synchronized (NetworkAopManager.class) {
                if (instance == null) {
                    instance = new NetworkAopManager();
                }
            }
        }
        return instance;
    }

    /**
     * A new id per request, sent as the "requestId" header and reported as the trace id.
     */
    public String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
