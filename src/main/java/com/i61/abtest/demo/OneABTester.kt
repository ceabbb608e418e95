/*
 * Demo tester registered for the "tourist_banner" item, with one init method per bucket. Bucket A
 * is marked as the default. Each init method logs and then keeps the passed testVO in name.
 */
package com.i61.abtest.demo

import android.util.Log
import com.i61.fgabtest.BaseABTester
import com.i61.fgabtest.anno.ABTestInitMethodAnnotation
import com.i61.fgabtest.anno.ABTesterAnno
import com.i61.fgabtest.util.ABLog

@ABTesterAnno(itemName = "tourist_banner")
public class OneABTester : BaseABTester() {
    // 用于保存当前测试的名字
    var name: String? = null

    @ABTestInitMethodAnnotation(bucketName = "A", defaultInit = true)
    fun initA(accessory: String?, testVO: String?) {
        ABLog.i("initA")
        Log.i("OneABTester", "initA $testVO")
        name = testVO
    }

    @ABTestInitMethodAnnotation(bucketName = "B")
    public fun initB(accessory: String?, testVO: String?) {
        ABLog.i("initB")
        Log.i("OneABTester", "initB $testVO")
        name = testVO
    }

    override fun onReset() {
    }
}
