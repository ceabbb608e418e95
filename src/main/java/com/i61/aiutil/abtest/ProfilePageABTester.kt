/*
 * Tester for the profile page experiment. Its groupId is what ABTestManager.init checks to set
 * whetherVerifyFillInABTest. The annotated init methods record bucket A or B and parse the wrapped
 * test case, and aBTestGroup joins the experiment title with that bucket.
 */
package com.i61.aiutil.abtest

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.GsonUtils
import com.i61.fgabtest.BaseABTester
import com.i61.fgabtest.anno.ABTestInitMethodAnnotation
import com.i61.fgabtest.anno.ABTesterAnno

/**
 * description 个人页A/B测试
 */
@ABTesterAnno(itemName = "profile_page")
class ProfilePageABTester: BaseABTester() {
    var bucketName: String? = null
    var testCaseWrapData: TestCaseWrapData? = null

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
            // Example: itemTitle "Profile" with bucket "A" gives "ProfileA". A null bucketName
            // would add the text "null".
            return testCaseWrapData?.itemTitle + bucketName
        }
        return null
    }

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
