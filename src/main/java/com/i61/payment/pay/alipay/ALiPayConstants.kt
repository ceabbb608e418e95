/*
 * Alipay result status codes kept as strings, so compare them by string equality; the processing
 * and unknown codes do not prove failure.
 */
package com.i61.payment.pay.alipay

object ALiPayConstants {
    const val PAY_RESULT_SUCCESS = "9000";        //订单支付成功
    const val PAY_RESULT_PROCESSING = "8000";     //正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
    const val PAY_RESULT_FAILURE = "4000";        //订单支付失败
    const val PAY_RESULT_DUPLICATE = "5000";      //重复请求
    const val PAY_RESULT_CANCELED = "6001";       //用户中途取消
    const val PAY_RESULT_NETWORK_ERROR = "6002";  //网络连接出错
    const val PAY_RESULT_UNKNOWN = "6004";        //支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
}
