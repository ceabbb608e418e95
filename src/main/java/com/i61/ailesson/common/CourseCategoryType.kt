package com.i61.ailesson.common

/**
 * find courseCard find theme
 * 1 对应的是 ART （绘画）
 * 2 对应的是 WRITING（书法）
 * 3 对应的是 MUSIC（音乐）
 * 4 对应的是 GO（创想谷）
 */
object CourseCategoryType {
    /**
     * Values match the numeric category ids listed in the comment above.
     */
    const val ART = 1
    const val WRITING = 2
    const val MUSIC = 3
    const val GO = 4
}
