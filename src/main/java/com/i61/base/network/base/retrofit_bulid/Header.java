/*
 * Immutable key and value pair for one header, with both fields final.
 */
package com.i61.base.network.base.retrofit_bulid;

/**
 * A default request header.
 */
public class Header {
    public final String key;
    public final String value;

    public Header(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
