/*
 * Response bean holding the red-dot count returned for the AR camera.
 */
package com.i61.ailesson.ar.entity.net.response;

import androidx.annotation.Keep;

@Keep
public class UserARCameraRedDotMsgResponse {
    public int redDotNum;
}
