/*
 * Overlay drawn above Laya content, bound to an IMaskPlayer and told when shown or dismissed.
 */
package com.brarevik.layabox.ui.laya2;

import android.view.View;

/**
 * Laya上层的遮罩
 */
public interface ILayaMask {
    /**
     * 绑定遮罩播放器
     */
    void bind(IMaskPlayer maskPlayer);

    boolean isShow();

    boolean isSingle();

    View getMask();

    void onShowMask();

    void onDismissMask();
}
