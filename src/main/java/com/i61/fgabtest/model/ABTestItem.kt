/*
 * One A/B test entry. ABTestConfig.getTestCase matches testers against itemName, ignoring case.
 */
package com.i61.fgabtest.model

data class ABTestItem(
    val itemId: String,
    var itemName: String?,
    val testCase: String,
    var bucketName: String,
)
