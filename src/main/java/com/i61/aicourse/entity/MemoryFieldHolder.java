/*
 * Keeps two process-wide lists of resource download configs in static fields: one for live
 * chapters and one for recorded chapters. Each add call builds a ResourceConfigBean from its
 * arguments, tags it PUBLIC_LIVE or PUBLIC_RECORD, and appends it to the list chosen by isLive.
 * cleanCourseResourseConfig empties both lists. The getters hand out the lists themselves, so
 * callers see later additions and clears.
 */
package com.i61.aicourse.entity;

import com.blankj.utilcode.util.StringUtils;
import com.brarevik.layacoursedownload.ChapterConfigEnum;
import com.brarevik.layacoursedownload.ResourceConfigBean;

import java.util.ArrayList;

/*
内存字段持有类
* */
public class MemoryFieldHolder {
    /**
     * volatile covers only the field reference. The lists are never reassigned here, only appended
     * to and cleared.
     */
    private static volatile ArrayList<ResourceConfigBean> liveChapterConfigs=new ArrayList<>();
    private static volatile ArrayList<ResourceConfigBean> recordChapterConfigs=new ArrayList<>();

    public static void addCourseResourseConfig(boolean isLive, String url, String downloadurl, String md5, String version) {

        ResourceConfigBean resourceConfigBean = new ResourceConfigBean();

        // downloadKey and resourceType are set only for a non-empty url, while resourceKey is set
        // even when url is null or empty. Adding the same url twice appends two separate entries;
        // nothing removes duplicates.
        if (!StringUtils.isEmpty(url)){
            resourceConfigBean.setDownloadKey(url);
            resourceConfigBean.setResourceType(url);
        }
        resourceConfigBean.setResourceKey(url);
        resourceConfigBean.setUrl(downloadurl);
        resourceConfigBean.setMd5(md5);
        resourceConfigBean.setVersion(version);
        // isLive decides both the enum tag and the target list, so each bean's tag always matches
        // the list it sits in.
        if(isLive) {
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_LIVE);
            liveChapterConfigs.add(resourceConfigBean);
        } else {
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_RECORD);
            recordChapterConfigs.add(resourceConfigBean);
        }

    }

    /**
     * This is the only synchronized method. The add methods append without taking the class lock.
     */
    public static synchronized void cleanCourseResourseConfig() {
        liveChapterConfigs.clear();
        recordChapterConfigs.clear();
    }

    /**
     * Same steps as the five-argument overload, plus the target directory from dir.
     */
    public static void addCourseResourseConfig(boolean isLive, String url, String downloadurl, String md5, String version,String dir) {

        ResourceConfigBean resourceConfigBean = new ResourceConfigBean();

        if (!StringUtils.isEmpty(url)){
            resourceConfigBean.setDownloadKey(url);
            resourceConfigBean.setResourceType(url);
        }
        resourceConfigBean.setResourceKey(url);
        resourceConfigBean.setUrl(downloadurl);
        resourceConfigBean.setMd5(md5);
        resourceConfigBean.setVersion(version);
        resourceConfigBean.setTagetDir(dir);
        if(isLive) {
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_LIVE);
            liveChapterConfigs.add(resourceConfigBean);
        } else {
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_RECORD);
            recordChapterConfigs.add(resourceConfigBean);
        }

    }

    /**
     * Returns the live list instance itself, not a copy.
     */
    public static ArrayList<ResourceConfigBean> getLiveChapterConfigs() {
        return liveChapterConfigs;
    }

    public static ArrayList<ResourceConfigBean> getRecordChapterConfigs() {
        return recordChapterConfigs;
    }
}
