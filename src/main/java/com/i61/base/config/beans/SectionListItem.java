/*
 * Mutable data holder for one row of a course section list: a title, display flags, a click
 * listener and optional snapshot and duration text.
 */
package com.i61.base.config.beans;

import android.view.View;

/**
 * 用于课程选课部分的目录列表
 */
public class SectionListItem {

    public String title;
    public Boolean showFullStar;
    public Boolean titleDark;
    public String sectionId;
    public int update;
    public Boolean showNew;
    public View.OnClickListener listener;
    public String videoSnapshotUrl;
    public String duration;

    /**
     * Sets only the five arguments. sectionId, videoSnapshotUrl and duration stay null and update
     * stays 0 until assigned directly; the Boolean flags may be null if null is passed.
     */
    public SectionListItem(String title, Boolean showFullStar, Boolean titleDark, Boolean showNew, View.OnClickListener listener) {
        this.showFullStar = showFullStar;
        this.title = title;
        this.titleDark = titleDark;
        this.showNew = showNew;
        this.listener = listener;
    }

}
