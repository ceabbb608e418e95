package com.i61.cms.data

import androidx.annotation.Keep

/**
 * 首页模块数据填充
 */
@Keep
class CmsModuleParams(

        var moduleId: Long? = 0L,
        var name: String? = "",
        var title: String? = "",

        /** [width] 宽度 */
        var width: Int = -1,

        /** [height] 高度 */
        var height: Int = -1,

        /** [aspectRatio] 比例 */
        var aspectRatio: Float = 0f,

        /** [marginBottom] 底部 间隔高度 */
        var marginBottom: Int = 0
) {

}
