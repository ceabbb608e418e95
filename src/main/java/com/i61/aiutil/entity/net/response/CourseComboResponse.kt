package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.cms.data.CmsResponse

/**
 * 课程套餐
 */
@Keep
data class CourseComboResponse(
    var recommendedCourseMealResponses:  List<RecommendedCourseMealResponse>? = null,
    var defaultPageCourseMealResponse: List<DefaultPageCourseMealResponse>? = null,
    var cmsCourseModuleResponse: CmsResponse? = null,
    var unlockCourseListResponse: UnlockCourseListResponse? = null,
    var upComingClassesListResponse: UpComingClassesListResponse? = null,
    var userTeacherListResponse: UserTeacherListResponse? = null,
)
