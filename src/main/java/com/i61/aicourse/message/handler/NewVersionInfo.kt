package com.i61.aicourse.message.handler

import com.i61.base.network.response.CheckRsp

/**
 * 新版本信息即版本检查的返回
 */
typealias NewVersionInfo = CheckRsp
