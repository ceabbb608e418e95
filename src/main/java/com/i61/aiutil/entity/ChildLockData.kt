package com.i61.aiutil.entity

/**
 * 程序锁的弹窗返回 code
 */
open class ChildLockData(
        /**
         * code 结果
         * -1 失败
         * 0 取消
         * 1 成功
         */
        val result: Int = CANCEL
) {
    /**
     * Values for result; a result built without an argument is CANCEL.
     */
    companion object {
        const val CANCEL = 0
        const val SUCCEED = 1
        const val Failed = -1
    }
}
