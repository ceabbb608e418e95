/*
 * Static helpers that each pair an OnAiHelpListener with the payload of one of its callbacks: lock
 * items, page reset, page status array, or AI spirit text and points.
 */
package com.brarevik.layabox.ui.laya2;

import com.google.gson.JsonArray;

public final class AiHelpNotifier {

    public static void sendLockStatus(OnAiHelpListener listener, String  items){
    }

    public static void sendPageReset( OnAiHelpListener listener){
    }

    public static void sendPageStatus(OnAiHelpListener listener, JsonArray pages){
    }

    public static void sendShowAISpirit(OnAiHelpListener listener, String text, JsonArray points){
    }
}
