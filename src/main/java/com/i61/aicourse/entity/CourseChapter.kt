/*
 * One chapter entry pairs its live and record configuration with a game URL and a game-complete
 * URL.
 */
package com.i61.aicourse.entity

data class CourseChapter(
    val course_config: CourseConfig,
    val game_complete_url: String,
    val game_url: String
)
