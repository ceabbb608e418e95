// Stand-in for Huawei Network Kit (com.huawei.hms.network.api.PluginClassLoader): loads a network
// plugin's classes from its APKs, asking the host's class loader first.
package com.huawei.hms.network.api;

import dalvik.system.PathClassLoader;

public class PluginClassLoader extends PathClassLoader {
    public PluginClassLoader(String dexPath, String librarySearchPath, ClassLoader parent) {
        super(dexPath, librarySearchPath, parent);
    }
}
