/*
 * Wraps a host Context so that code loaded from plugin archive paths gets a class loader built
 * over those paths and resources read from them, using the host's resources when the plugin
 * resources can't be loaded. The constructor asks PluginPathResolver for the dex and
 * native-library paths and builds the class loader over them. It then calls loadDynamicResources,
 * which parses the first path as an APK and also fills packageInfo. getPackageName reads
 * packageInfo, so it needs a non-empty path array at construction.
 */
package com.huawei.hms.network.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.huawei.hms.framework.common.Logger;

/**
 * 动态代理插件上下文
 *
 */
public class DynamicContextWrapper extends ContextWrapper {
    private static final String TAG = "NetworkKitContextWrapper";
    public PackageInfo packageInfo;
    private final ClassLoader classLoader;
    private final Resources dynamicResources;
    private final Resources hostResources;

    @SuppressLint("LongLogTag")
    public DynamicContextWrapper(Context context, String[] sourceDirs) {
        super(context);
        // The host's class loader is passed as the parent of the plugin loader.
        this.classLoader = new PluginClassLoader(com.huawei.hms.network.api.PluginPathResolver.getDexPath(context, sourceDirs), com.huawei.hms.network.api.PluginPathResolver.getNativeLibraryPath(context, sourceDirs), context.getClassLoader());
        // packageInfo is also set here as a side effect; the result is null when sourceDirs is
        // null or empty.
        this.dynamicResources = loadDynamicResources(sourceDirs);
        this.hostResources = context.getResources();
        Logger.i(TAG, "Create dynamicContext success.");
    }

    @SuppressLint("LongLogTag")
    private Resources loadDynamicResources(String[] splitPublicSourceDirs) {
        // With no paths, packageInfo stays null. getPackageName then has nothing to return from,
        // so callers that need it must pass at least one path.
        if (splitPublicSourceDirs == null || splitPublicSourceDirs.length <= 0) {
            return null;
        }
        // Only the first path is parsed as the base archive; the whole array is then used as its
        // split list.
        PackageInfo packageArchiveInfo = getBaseContext().getPackageManager().getPackageArchiveInfo(splitPublicSourceDirs[0], PackageManager.GET_META_DATA);
        this.packageInfo = packageArchiveInfo;
        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
        String sourceDir = splitPublicSourceDirs[0];
        // Archive info parsed from a file carries no install location, so the source paths are
        // filled in by hand. This lets getResourcesForApplication open the base and split APKs.
        applicationInfo.publicSourceDir = sourceDir;
        applicationInfo.splitPublicSourceDirs = splitPublicSourceDirs;
        applicationInfo.sourceDir = sourceDir;
        applicationInfo.splitSourceDirs = splitPublicSourceDirs;
        try {
            // On NameNotFoundException the error is logged and null is returned, which makes
            // getResources use the host's resources.
            return getBaseContext().getPackageManager().getResourcesForApplication(this.packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "NameNotFoundException:", e);
            return null;
        }
    }

    @Override // android.content.ContextWrapper
    public final ClassLoader getClassLoader() {
        return this.classLoader;
    }

    @Override // android.content.ContextWrapper, android.content.Context, android.content.ContextWrapper
    public String getPackageName() {
        return this.packageInfo.packageName;
    }

    @Override // android.content.ContextWrapper, android.content.Context, android.content.ContextWrapper
    public final Resources getResources() {
        Resources resources = this.dynamicResources;
        return resources == null ? this.hostResources : resources;
    }
}
