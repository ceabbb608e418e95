/*
 * Supplies a loading mask for a Laya view as a plain View whose background is the initial loading
 * drawable; dismissal is left to the base class.
 */
package com.i61.aicourse.ui.view;

import android.content.Context;
import android.view.View;

import com.brarevik.layabox.ui.laya2.BaseLayaMask;
import com.i61.aicourse.R;

public class AIRecordLoadingMask extends BaseLayaMask {

    @Override
    public View createMask(Context ctx) {
        View maskView = new View(ctx);
        maskView.setBackgroundResource(R.drawable.game_web_bg_initloading);
        return maskView;
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();
    }
}
