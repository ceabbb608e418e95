package com.brarevik.layabox.ui.laya2;

import com.google.gson.JsonArray;

/**
 * Static helpers taking the target listener. Each returns without calling it.
 */
public final class AiHelpNotifier {

    public static void sendLockStatus(OnAiHelpListener ctl, String  items){
    }

    public static void sendPageReset( OnAiHelpListener ctl){
    }

    public static void sendPageStatus(OnAiHelpListener ctl, JsonArray pages){
    }

    public static void sendShowAISpirit(OnAiHelpListener ctl, String text, JsonArray points){
    }
}
