/*
 * Carries one Laya command, with its raw parameter string, from JSInterface.callJsEvent to bus
 * subscribers. Both fields are set only in the constructor.
 */
package com.brarevik.layabox.js;

import com.brarevik.layabox.enums.LayaCallEnum;

public class LayaReceive {
    private LayaCallEnum callEnum;
    private String params;

    public LayaReceive(LayaCallEnum callEnum, String params) {
        this.callEnum = callEnum;
        this.params = params;
    }

    public LayaCallEnum getCallEnum() {
        return callEnum;
    }

    public String getParams() {
        return params;
    }

    /**
     * Prints params exactly as received, without the sensitive-field filtering that callJsEvent
     * applies to its logs.
     */
    @Override
    public String toString() {
        return "LayaReceive{" +
                "callEnum=" + callEnum +
                ", params='" + params + '\'' +
                '}';
    }
}
