/*
 * Generic response envelope parsed by Gson, where data holds the typed payload.
 */
package com.i61.module.dlsaturn.network;

import androidx.annotation.Keep;

@Keep
public class BaseResp<T> {
    public boolean succeed;
    public int code;
    public String msg;
    public T data;
}
