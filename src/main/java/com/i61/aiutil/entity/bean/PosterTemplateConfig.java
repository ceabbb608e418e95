/*
 * Holds two poster page urls and builds the chosen orientation's url with the course category and
 * user course appended as query parameters.
 */
package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

import com.braririo.util.UriUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 poster pages for sharing a work, one per screen orientation.
 */
@Keep
public class PosterTemplateConfig {
    public String landscapeUrl;
    public String portraitUrl;

    public String getLandscapeUrl(Long courseCategoryId, String userCourseId) {
        return withCourse(landscapeUrl, courseCategoryId, userCourseId);
    }

    public String getPortraitUrl(Long courseCategoryId, String userCourseId) {
        return withCourse(portraitUrl, courseCategoryId, userCourseId);
    }

    private static String withCourse(String url, Long courseCategoryId, String userCourseId) {
        Map<String, String> params = new HashMap<>(2);
        // String.valueOf on a null Long gives the text "null", so a missing category is sent as
        // courseCategoryId=null.
        params.put("courseCategoryId", String.valueOf(courseCategoryId));
        params.put("userCourseId", userCourseId);
        String result = UriUtil.appendQueryParameters(url, params);
        // Callers get an empty string rather than null when no url results.
        return result == null ? "" : result;
    }
}
