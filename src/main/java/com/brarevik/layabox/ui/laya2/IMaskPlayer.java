/*
 * Owner of Laya masks: supplies a context and adds or removes overlays.
 */
package com.brarevik.layabox.ui.laya2;

import android.content.Context;

public interface IMaskPlayer {


    Context getContext();

    /**
     * add mask
     */
    void addMask(ILayaMask mask);

    /**
     * remove mask
     */
    void removeMask(ILayaMask mask);

    void removeAllMask();
}
