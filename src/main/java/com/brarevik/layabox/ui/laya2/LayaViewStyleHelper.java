/*
 * Resolves a vase's view style; the shown method returns null for any input.
 */
package com.brarevik.layabox.ui.laya2;

public final class LayaViewStyleHelper {

    public static ILayaVase.LayaViewStyle resolveLayaStyle(ILayaVase vase){
        return null;
    }
}
