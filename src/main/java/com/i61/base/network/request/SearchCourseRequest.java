/*
 * Query for a course search, stored as passed without copying.
 */
package com.i61.base.network.request;

import java.util.List;
import java.util.TreeSet;

/**
 * 条件课程搜索入参
 */
public class SearchCourseRequest {
    private int searchType;
    /**
     * A TreeSet keeps the category ids sorted and without duplicates in the serialized request.
     */
    private TreeSet<Integer> courseCategoryIds;
    private List<Integer> ages;

    public SearchCourseRequest(int searchType, TreeSet<Integer> courseCategoryIds, List<Integer> ages) {
        this.searchType = searchType;
        this.courseCategoryIds = courseCategoryIds;
        this.ages = ages;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Ages is the only field replaceable after construction; the search type is the only one with
     * a getter.
     */
    public void setAges(List<Integer> ages) {
        this.ages = ages;
    }
}
