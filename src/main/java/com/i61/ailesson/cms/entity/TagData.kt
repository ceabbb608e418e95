/*
 * Holds one tag's text with optional integer text and background colors.
 */
package com.i61.ailesson.cms.entity

class TagData (
    var tag: String? = null,

    var tagColor: Int? = null,

    var bgColor: Int? = null
)
