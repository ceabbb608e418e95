/*
 * Single-method callback invoked when a GIF finishes playing.
 */
package com.i61.base.listener;

public interface GifPlayListener {

    void playFinish();

}
