/*
 * Groups a chapter's live and record configurations, each made of the same four resource items.
 */
package com.i61.aicourse.entity

data class CourseConfig(
    val live_chapter_config: LiveChapterConfig,
    val record_chapter_config: RecordChapterConfig
)
