/*
 * Starts a fixed activity named by package and class. It passes the router entity as a JSON
 * string, or an empty string when the router is null, together with the innerRouter flag as
 * extras.
 */
package com.i61.base.manager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.i61.base.entity.RouterEntity;

public class IntentManagerDelegate {

    public static void intentToRouter(Context context, RouterEntity router, boolean innerRouter) {
        String data = "";
        if (router != null) {
            data = JSON.toJSONString(router);
        }
        Intent intent = new Intent();
        intent.setClassName("com.i61.ailesson", "com.i61.ailesson.mvp.ui.RouterActivity");
        intent.putExtra("extra_router_data", data);
        intent.putExtra("extra_inner_router", innerRouter);
        context.startActivity(intent);
    }
}
