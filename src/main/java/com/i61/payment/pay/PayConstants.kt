package com.i61.payment.pay

/**
 * Status and type codes are strings, like PayData.payStatus and payType; stage codes are ints
 * numbered 1 to 8 in flow order.
 */
object PayConstants {
    // 未支付
    const val PAY_STATUS_UNPAY = "0"
    // 支付中
    const val PAY_STATUS_PAYING = "1"
    // 成功
    const val PAY_STATUS_SUCCESS = "2"
    // 失败
    const val PAY_STATUS_FAILURE = "3"
    // 订单支付超时
    const val PAY_STATUS_TIMEOUT = "4"

    // 微信APP支付类型
    const val PAY_TYPE_WECHAT = "WECHAT-APP"
    // 支付宝APP支付类型
    const val PAY_TYPE_ALIPAY = "ALIPAY-APP"

    //花呗APP支付类型
    const val PAY_TYPE_HUABEI = "HUABEI-APP"

    // 支付流程阶段 开始支付
    const val PAY_STAGE_START = 1
    // 支付流程阶段 创建订单开始
    const val PAY_STAGE_REQUEST_START = 2
    // 支付流程阶段 创建订单结束
    const val PAY_STAGE_REQUEST_END = 3
    // 支付流程阶段 调用支付开始
    const val PAY_STAGE_PAY_START = 4
    // 支付流程阶段 调用支付结束
    const val PAY_STAGE_PAY_END = 5
    // 支付流程阶段 检查支付开始
    const val PAY_STAGE_CHECK_START = 6
    // 支付流程阶段 检查支付结束
    const val PAY_STAGE_CHECK_END = 7
    // 支付流程阶段 支付结束
    const val PAY_STAGE_END = 8
}
