/*
 * Wrapper that ABTestManager.init serializes into each experiment's testCase and that both testers
 * parse back.
 */
package com.i61.aiutil.abtest

import androidx.annotation.Keep

@Keep
class TestCaseWrapData {
    var itemTitle: String? = null
    var testCase: String? = null
}
