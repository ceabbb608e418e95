/*
 * Holds the library's global settings in static fields. A caller fills a Config through
 * ConfigBuilder, and build checks the root folder name and passes the Config to initialize.
 * initialize stores it, overwrites its version fields from the installed package, and hands the
 * file root, logger, toast and Rx error handler to their utilities. The static getters read
 * whatever config is current, including the defaults before initialization.
 */
package com.brarevik.layabox;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.brarevik.layabox.common.layalaunchdata.IGlobalLayaLaunchParamsProvider;
import com.brarevik.layabox.log.ILogger;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.toast.IToast;
import com.brarevik.layabox.toast.LayaToastUtils;
import com.brarevik.layabox.utils.LayaFileUtils;
import com.brarevik.rx.RxUtils;

import me.yokeyword.fragmentation.ISupportFragment;

public class LayaBoxConfigs {

    /**
     * Default config used until initialize runs, so the getters return false, -1 and an empty name
     * instead of failing.
     */
    private static Config staticConfig = new Config();
    /**
     * Set only after every step of initialize finishes; once true, later initialize and build
     * calls change nothing.
     */
    private static boolean isInit = false;
    /**
     * Placeholder before initialize: getRootFragment yields null and getRootFragmentClass yields
     * Object.class.
     */
    private static FragmentProvider fragmentProvider = new FragmentProvider() {
        @Override
        public ISupportFragment create() {
            return null;
        }

        @Override
        public Class<?> getClazz() {
            return Object.class;
        }
    };

    public static boolean isDebug() {
        return staticConfig.isDebug;
    }

    public static int versionCode() {
        return staticConfig.versionCode;
    }

    public static String versionName() {
        return staticConfig.versionName;
    }

    public static IGlobalLayaLaunchParamsProvider getGlobalLayaLaunchParamsProvider() {
        return staticConfig.mGlobalLayaLaunchParamsProvider;
    }

    public static ISupportFragment getRootFragment() {
        return fragmentProvider.create();
    }

    public static Class<?> getRootFragmentClass() {
        return fragmentProvider.getClazz();
    }

    /**
     * 通过构建者模式创建配置
     *
     * @return 返回配置构建者
     */
    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }


    /**
     * Settings bag with public fields; the private constructor means only LayaBoxConfigs and its
     * builder can create instances.
     */
    public static class Config {
        //是否测试环境
        public boolean isDebug;
        //版本号
        public String versionName = "";
        /**
         * -1 marks a version not yet read; initialize replaces both version fields with values
         * from the package manager.
         */
        public int versionCode = -1;
        //修复版本资源号
        public String fixVersion = "";
        //根文件夹名称
        public String rootFileName = "sampleapp";
        //日志工具
        public ILogger logger;
        public IToast toast;
        public IGlobalLayaLaunchParamsProvider mGlobalLayaLaunchParamsProvider;
        //根界面提供者
        public FragmentProvider fragmentProvider;

        private Config() {
        }
    }


    public interface FragmentProvider {
        ISupportFragment create();

        Class<?> getClazz();
    }

    public static class ConfigBuilder {
        /**
         * Each builder fills its own Config; setters return this for chaining, and nothing is
         * applied until build.
         */
        private final Config mConfig = new Config();

        private ConfigBuilder() {

        }

        /**
         * @param logger 日志输出工具
         * @return 当前构造器供链式编程
         */
        public ConfigBuilder setLogger(ILogger logger) {
            mConfig.logger = logger;
            return this;
        }

        public ConfigBuilder setRootFragmentProvider(LayaBoxConfigs.FragmentProvider fragmentProvider) {
            mConfig.fragmentProvider = fragmentProvider;
            return this;
        }

        public ConfigBuilder setFixVersion(String fixVersion) {
            mConfig.fixVersion = fixVersion;
            return this;
        }

        public ConfigBuilder setDebug(boolean debug) {
            mConfig.isDebug = debug;
            return this;
        }

        public ConfigBuilder setRootFileName(String rootFileName) {
            mConfig.rootFileName = rootFileName;
            return this;
        }


        public ConfigBuilder setAccountParamsProvider(IGlobalLayaLaunchParamsProvider launchParamsProvider) {
            mConfig.mGlobalLayaLaunchParamsProvider = launchParamsProvider;
            return this;
        }

        /**
         * 创建完成配置配置
         */
        public void build() {
            // StringUtils.isEmpty treats null and an empty string alike, so clearing the default
            // root name makes build throw before anything is installed.
            if (StringUtils.isEmpty(mConfig.rootFileName)) {
                throw new IllegalArgumentException("config.rootFileName can not null!");
            }
            LayaBoxConfigs.initialize(mConfig);
        }
    }

    /**
     * 以简单方式安装配置
     *
     * @param config 项目配置参数
     */
    public static void initialize(Config config) {
        // Only the first config takes effect; a second call returns without changing anything.
        if (isInit) return;
        staticConfig = config;
        try {
            // Flags 0 asks for basic package info; if the lookup fails, the version fields keep
            // the values the config already held.
            PackageInfo packageInfo = Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
            if (packageInfo != null) {
                staticConfig.versionName = packageInfo.versionName;
                staticConfig.versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //文件工具
        LayaFileUtils.init(config.rootFileName);

        // Replaces the placeholder with the configured provider as given, so a provider that was
        // never set leaves this null.
        fragmentProvider = config.fragmentProvider;

        //内部日志输出工具
        LoggerWriter.setLogger(config.logger);

        //设置吐司工具
        LayaToastUtils.setToast(config.toast);

        //设置全局Rx交互异常捕获
        RxUtils.setRxJavaErrorHandler(throwable -> LoggerWriter.e("native-LayaBox", "全局异常捕获", throwable));
        // Set last, so if a step above throws, the flag stays false and a later call can run
        // again, though staticConfig has already been replaced.
        isInit = true;
    }

}
