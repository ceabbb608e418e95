package com.eldetia.game.IMarket;

/**
 * Values the app hands to the engine (directories and the like), looked up by key.
 */
public interface IPluginRuntimeProxy {
    Object laya_get_value(String key);
}
