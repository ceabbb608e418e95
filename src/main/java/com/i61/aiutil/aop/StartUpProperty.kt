/*
 * Defines the string keys under which startup timings are kept. They cover the application attach
 * point and the start and end of its onCreate, then the splash screen and home page milestones. A
 * page type key takes one of two string values to tell a visitor page from a home page.
 */
package com.i61.aiutil.aop

class StartUpProperty {
    companion object {
        const val APP_ATTACH_TIME = "appAttachTime" //app启动时间
        const val APP_ON_CREATE_START_TIME = "appOnCreateStartTime"  //app onCreate开始时间
        const val APP_ON_CREATE_END_TIME = "appOnCreateEndTime"  //app onCreate结束时间
        const val PAGE_TYPE = "pageType"
        /**
         * The page type values are the strings "1" and "2", not integers, so any comparison has to
         * be made as text.
         */
        const val PAGE_TYPE_VISITOR = "1"
        const val PAGE_TYPE_HOME = "2"

        const val SPLASH_ON_CREATE_TIME = "splashOnCreateTime"//闪屏onCreate时间
        const val SPLASH_NETWORK_START_TIME = "splashNetworkStartTime"//闪屏页面请求开始时间
        const val SPLASH_NETWORK_END_TIME = "splashNetworkEndTime"//闪屏页面请求网络广告返回时间
        const val SPLASH_VIEW_DONE_TIME = "splashViewDoneTime"//闪屏页面 本地图片加载完成或者网络图片填充完成时间
        const val SPLASH_ON_DES_TORY_TIME = "splashOnDestoryTime"//闪屏页面 onDestory

        /**
         * The home page keys follow the splash keys: a network start, a network end and a
         * view-done point, with onCreate kept separately.
         */
        const val MAIN_NETWORK_START_TIME = "mainNetworkStartTime"//首页 网络请求开始时间
        const val MAIN_NETWORK_END_TIME = "mainNetworkEndTime"//首页 网络请求结束时间
        const val MAIN_VIEW_DONE_TIME = "mainViewDoneTime"//首页页面view加载完成时间
        const val MAIN_ON_CREATE_TIME = "mainOnCreateTime"//首页 onCreate时间，系统调起的时候
    }
}
