/*
 * Callbacks for AI help events: lock status items, page status, AI spirit text with points, and
 * page reset.
 */
package com.brarevik.layabox.ui.laya2;

import com.google.gson.JsonArray;

public interface OnAiHelpListener {

    void lockStatusChange(String items);

    void pageStatusChange(JsonArray pages);

    void showAISpirit(String text, JsonArray points);

    void pageReset();
}
