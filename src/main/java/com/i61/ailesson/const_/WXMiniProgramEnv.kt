/*
 * Groups the string values naming the three WeChat mini program environments: test, preview and
 * release.
 */
package com.i61.ailesson.const_

/**
 * @describe 微信小程序
 */
class WXMiniProgramEnv {
    companion object {
        //测试版本
        const val ENV_TEST = "test"

        //体验(预览)
        const val ENV_PREVIEW = "preview"

        //正式(发布)
        const val ENV_RELEASE = "release"
    }

}
