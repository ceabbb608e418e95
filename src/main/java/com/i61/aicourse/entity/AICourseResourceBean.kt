/*
 * Top-level response holding a status code, info text, per-chapter entries and one shared public
 * configuration.
 */
package com.i61.aicourse.entity

data class AICourseResourceBean(
    val code: Int,
    val info: String,
    val list: List<CourseChapter>,
    val public_config: PublicConfig
)
