/*
 * Request payload pairing a course id with a title id. Both are set in the constructor and can be
 * read and replaced through accessors, with no validation.
 */
package com.i61.base.network.request;

public class ShareStatisticRequest {
    private String courseId;
    private String titleId;

    public ShareStatisticRequest(String courseId, String titleId) {
        this.courseId = courseId;
        this.titleId = titleId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
