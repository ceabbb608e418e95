/*
 * Single-method listener told which action and resource type finished downloading a course.
 */
package com.brarevik.layacoursedownload.listener;

import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.ResourceType;

public interface CourseCallback {
    void downloadCourseSuccess(Action action,ResourceType resourceType);
}
