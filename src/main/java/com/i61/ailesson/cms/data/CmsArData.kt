/*
 * Mutable holder of an optional jump URL and a red-dot count that defaults to zero.
 */
package com.i61.ailesson.cms.data

class CmsArData(var jumpUrl: String? = null, var redDotNum: Int = 0)
