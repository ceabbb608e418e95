/*
 * Gson-mapped entry from the server's A/B experiment list. ABTestManager.init rewrites testCase in
 * place into a wrapper JSON, so after init it no longer holds the raw server value.
 */
package com.i61.aiutil.abtest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * description A/B测试对象
 */
@Keep
class ABTestExpData {
    /**
     * 分流组
     * A: AB分流实验A组
     * B: AB分流实验B组
     */
    @SerializedName("bucketName")
    val bucketName: String? = null

    @SerializedName("itemId")
    val itemId: Int? = null

    /**
     * The list is copied into ABTestItem through a JSON round trip, so these serialized names must
     * match that type's fields.
     */
    @SerializedName("itemName")
    val itemName: String? = null

    /**
     * itemTitle: AB分流实验名称
     */
    @SerializedName("itemTitle")
    val itemTitle: String? = null

    /**
     * testCase: AB分流实验各组元数据
     */
    @SerializedName("testCase")
    var testCase: String? = null
}
