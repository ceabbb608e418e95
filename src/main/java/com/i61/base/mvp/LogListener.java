/*
 * Single-method callback that receives a string of log content.
 */
package com.i61.base.mvp;

public interface LogListener {

    void printerLog(String content);
}
