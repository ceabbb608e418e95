/*
 * Negative error codes for APIExecuteListener.onFailure, counting down from -10000. login,
 * openAiCourse and init report token, course-id, login and Application-context failures with them.
 */
package com.calvevik.aicourse.sdk.api

object APIStatusCodeConstants {

    const val ERROR_CODE_TOKEN_INVALID: Int = -10000

    const val ERROR_CODE_COURSE_ID_INVALID: Int = -10001

    const val ERROR_CODE_USER_NOT_LOGIN: Int = -10002

    const val ERROR_CODE_APPLICATION: Int = -10003

    const val ERROR_CODE_AI_COURSE_LOADING_PAGE_FAILURE1: Int = -10004

    const val ERROR_CODE_AI_COURSE_LOADING_PAGE_FAILURE2: Int = -10005

    const val ERROR_CODE_AI_COURSE_LOADING_PAGE_FAILURE3: Int = -10006
}
