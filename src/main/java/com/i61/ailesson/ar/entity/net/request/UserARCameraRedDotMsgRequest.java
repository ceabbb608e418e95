/*
 * Request body carrying the user id for the AR camera red-dot query, built by the presenter.
 */
package com.i61.ailesson.ar.entity.net.request;

import androidx.annotation.Keep;

import com.i61.base.mvp.BaseRequest;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class UserARCameraRedDotMsgRequest extends BaseRequest {
    public long userId;

    public UserARCameraRedDotMsgRequest(long userId) {
        this.userId = userId;
    }
}
