/*
 * Tester for the login close-button experiment. The annotated init methods record bucket A or B
 * and parse the wrapped test case that ABTestManager.init produced. The bucket properties feed
 * ABTestManager.setCloseBtn, and aBTestGroup joins the experiment title with the bucket.
 */
package com.i61.aiutil.abtest

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.GsonUtils
import com.i61.fgabtest.BaseABTester
import com.i61.fgabtest.anno.ABTestInitMethodAnnotation
import com.i61.fgabtest.anno.ABTesterAnno

/**
 * description 登录页关闭按钮A/B测试
 */
@ABTesterAnno(itemName = "login_cancel_button")
class LoginCancelButtonABTester: BaseABTester() {
    var bucketName: String? = null
    var testCaseWrapData: TestCaseWrapData?= null
    /**
     * This method is marked as the default init. It parses testVO only when it is non-empty, so a
     * null or empty value keeps any earlier wrap data.
     */
    @ABTestInitMethodAnnotation(bucketName = "A", defaultInit = true)
     fun initA(accessory: String?, testVO: String?) {
        LogUtil.info("ABTester", "initA $testVO")
        bucketName = "A"
        if (testVO != null && testVO.isNotEmpty()) {
            testCaseWrapData = GsonUtils.fromJson(testVO, TestCaseWrapData::class.java)
        }
    }

    @ABTestInitMethodAnnotation(bucketName = "B")
    fun initB(accessory: String?, testVO: String?) {
        LogUtil.info("ABTester", "initB $testVO")
        bucketName = "B"
        if (testVO != null && testVO.isNotEmpty()) {
            testCaseWrapData = GsonUtils.fromJson(testVO, TestCaseWrapData::class.java)
        }
    }

    override fun a() {

    }

    /**
     * 实验名称与分流组拼接而成的分组标识
     */
    fun aBTestGroup(): String? {
        if (testCaseWrapData != null && testCaseWrapData?.itemTitle != null) {
            // Example: itemTitle "Login" with bucket "B" gives "LoginB". A null bucketName would
            // add the text "null".
            return testCaseWrapData?.itemTitle + bucketName
        }
        return null
    }

    /**
     * 是否A组，A组是有勾叉号
     * B组没有勾叉号
     */
    val isABucket: Boolean
    get() {
        return ABTestManager.A_BUCKET == bucketName
    }

    /**
     * Both bucket properties stay false until an init method runs, because bucketName starts as
     * null.
     */
    val isBBucket: Boolean
    get() = ABTestManager.B_BUCKET == bucketName

}
