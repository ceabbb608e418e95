package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * 配置文档的数据
 */
@Keep
data class BindTeacherKeyValueConfig(
        /**
         * 小程序 ID
         */
        val appId: String? = "",
        /**
         * 按钮文字 添加老师小程序
         */
        val buttonName: String? = "去添加",
        /**
         * 强制指定的按钮文字
         */
        val forceButtonName: String? = "去添加",
        /**
         * 提示文字 例如：解决听课问题，巩固课堂知识
         */
        val tips: String? = "去添加",
        /**
         * 强制的提示文字
         */
        val forceTips: String? = "去添加",
        /**
         * 兼容链接，用于微信跳转 https://xxxxx
         */
        val jumpUrl: String? = "去添加",
        /**
         * 默认小程序界面 pages/index/index
         */
        val defaultUrl: String? = "去添加",
        /**
         * 强制的按钮文字
         */
        val forceTextName: String? = "去添加",
)
