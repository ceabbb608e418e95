package com.eldetia.game.Market;

import android.content.Context;
import android.view.View;

import com.eldetia.game.IMarket.IPlugin;
import com.eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * IPlugin on top of the Laya runtime (ExpLayaConch5): the game URL option is handed to the
 * runtime, init starts it, and the lifecycle calls are passed on.
 */
public class GameEngine implements IPlugin {
    private final ExpLayaConch5 mLayaConch;
    private IPluginRuntimeProxy mRuntimeProxy;

    public GameEngine(Context context) {
        mLayaConch = new ExpLayaConch5(context);
    }

    public IPluginRuntimeProxy getRuntimeProxy() {
        return mRuntimeProxy;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mRuntimeProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        if ("gameUrl".equals(key)) {
            mLayaConch.setGameUrl(value);
        }
    }

    @Override
    public void game_plugin_init(int magicNum) {
        mLayaConch.onCreate();
    }

    @Override
    public View game_plugin_get_view() {
        return mLayaConch.getAbsLayout();
    }

    @Override
    public void game_plugin_onPause() {
        mLayaConch.onPause();
    }

    @Override
    public void game_plugin_onResume() {
        mLayaConch.onResume();
    }

    public void game_plugin_onDestory() {
        mLayaConch.onDestroy();
    }
}
