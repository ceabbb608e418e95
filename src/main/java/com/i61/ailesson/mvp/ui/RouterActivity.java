package com.i61.ailesson.mvp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.airouter.AppRouter;
import com.i61.base.base.ActivityManager;
import com.i61.base.entity.RouterEntity;

/**
 * Window-less trampoline started by IntentManagerDelegate: opens the route carried in
 * extra_router_data. A route from inside the running app goes straight to AppRouter; one from
 * outside (push, notification) opens the main tabs first, which then hand the link to AppRouter.
 */
public class RouterActivity extends Activity {
    public static final String EXTRA_ROUTER_DATA = "extra_router_data";
    public static final String EXTRA_INNER_ROUTER = "extra_inner_router";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getIntent().getStringExtra(EXTRA_ROUTER_DATA);
        boolean innerRouter = getIntent().getBooleanExtra(EXTRA_INNER_ROUTER, false);
        RouterEntity router = TextUtils.isEmpty(data) ? null : RouterEntity.parse(data);
        String to = router == null ? null : router.getTo();
        if (!TextUtils.isEmpty(to)) {
            if (!TextUtils.isEmpty(router.getChannel()) && to.startsWith("http")) {
                to = RouterEntity.checkAddChannel(to, router.getChannel());
            }
            if (innerRouter && ActivityManager.getCurrentActivity() != null) {
                AppRouter.get().handle(to);
            } else {
                MainTabActivity.startActivity(this, to);
            }
        }
        finish();
    }
}
