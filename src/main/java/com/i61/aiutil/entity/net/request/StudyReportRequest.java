/*
 * Asks for the study report of one course by its userCourseId; the primitive field reads 0 until
 * it is set.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

public class StudyReportRequest extends BaseRequest {
    /**
     * 课程id
     */
    public long userCourseId;

    public long getUserCourseId() {
        return userCourseId;
    }

    public void setUserCourseId(long userCourseId) {
        this.userCourseId = userCourseId;
    }
}
