/*
 * Record-side counterpart of LiveChapterConfig, with the same four resource items as a separate
 * type.
 */
package com.i61.aicourse.entity

data class RecordChapterConfig(
    val this_config: ResourceItem,
    val course_sdk: ResourceItem,
    val course_share: ResourceItem,
    val course_version: ResourceItem
)
