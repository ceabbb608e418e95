/*
 * Bundles the four live-side resource items named this_config, course_sdk, course_share and
 * course_version.
 */
package com.i61.aicourse.entity

data class LiveChapterConfig(
    val this_config: ResourceItem,
    val course_sdk: ResourceItem,
    val course_share: ResourceItem,
    val course_version: ResourceItem
)
