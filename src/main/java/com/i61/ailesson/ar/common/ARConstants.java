/*
 * Shared string key named KEY_AR_CONFIG, whose value equals its own name.
 */
package com.i61.ailesson.ar.common;

public interface ARConstants {
    String KEY_AR_CONFIG = "KEY_AR_CONFIG";
}
