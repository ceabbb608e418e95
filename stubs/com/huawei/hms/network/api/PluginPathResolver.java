// Stand-in for Huawei Network Kit (com.huawei.hms.network.api.PluginPathResolver): the class path
// (the plugin's split APKs) and the native library folder of a dynamically loaded network plugin.
package com.huawei.hms.network.api;

import android.content.Context;

import java.io.File;

public class PluginPathResolver {
    public static String getDexPath(Context context, String[] sourceDirs) {
        return sourceDirs == null ? "" : String.join(File.pathSeparator, sourceDirs);
    }

    public static String getNativeLibraryPath(Context context, String[] sourceDirs) {
        return context.getApplicationInfo().nativeLibraryDir;
    }
}
