/*
 * Shared configuration holding live and record chapter configurations, each paired with its own
 * version string.
 */
package com.i61.aicourse.entity

data class PublicConfig(
    val live_chapter_config: LiveChapterConfig,
    val live_version: String,
    val record_chapter_config: RecordChapterConfig,
    val record_version: String
)
