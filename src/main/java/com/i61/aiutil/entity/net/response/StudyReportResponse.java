/*
 * Holds one course's study report: the course name, its knowledge points, an audio clip's length
 * and address, today's study time, the total number of study days and the work's address. The
 * numbers are primitives, so a missing value reads as 0. The list and the strings stay null when
 * missing. The accessors only read and write the public fields.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyReportResponse {
    /**
     * 课程名称
     */
    public String courseName;
    /**
     * 音频和视频的知识点
     */
    public List<String> knowledgePointList;

    /**
     * mp3的长度
     */
    public int mp3Len;

    /**
     * mp3文件地址
     */
    public String mp3Url;

    /**
     * 今天学习时长（秒）
     */
    public int todayLearnSecond;
    /**
     * 共学习天数
     */
    public int totalLearnDay;
    /**
     * 作品
     */
    public String workUrl;

    public String getCourseName() {
        return courseName;
    }

    public List<String> getKnowledgePointList() {
        return knowledgePointList;
    }

    /**
     * The code gives no unit for mp3Len, unlike todayLearnSecond, which the field comment says is
     * in seconds.
     */
    public int getMp3Len() {
        return mp3Len;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    /**
     * A value in seconds, so 125 shows as 2 minutes 5 seconds when split into minutes and seconds.
     */
    public int getTodayLearnSecond() {
        return todayLearnSecond;
    }

    public int getTotalLearnDay() {
        return totalLearnDay;
    }

    public String getWorkUrl() {
        return workUrl;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setKnowledgePointList(List<String> knowledgePointList) {
        this.knowledgePointList = knowledgePointList;
    }

    public void setMp3Len(int mp3Len) {
        this.mp3Len = mp3Len;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public void setTodayLearnSecond(int todayLearnSecond) {
        this.todayLearnSecond = todayLearnSecond;
    }

    public void setTotalLearnDay(int totalLearnDay) {
        this.totalLearnDay = totalLearnDay;
    }

    public void setWorkUrl(String workUrl) {
        this.workUrl = workUrl;
    }
}
