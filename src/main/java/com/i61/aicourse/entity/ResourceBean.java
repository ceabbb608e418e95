/*
 * Holds download resource configs in eight maps, one per ChapterConfigEnum value that the code
 * handles, plus a last-update timestamp. getResourceConfig and saveResourceConfig route a key to
 * the right map with a switch on the enum. Saving a null config deletes the key. The clean methods
 * empty groups of maps: cleanAllChapterConfig covers the six chapter maps, and cleanH5 covers the
 * two H5 maps. The getters and setters expose or replace whole maps, and ResourceBeanDoKV
 * overrides them to go through KV storage.
 */
package com.i61.aicourse.entity;

import com.blankj.utilcode.util.StringUtils;
import com.brarevik.layacoursedownload.ChapterConfigEnum;
import com.brarevik.layacoursedownload.ResourceConfigBean;

import java.util.HashMap;

/*
存放需要暂存的资源类
* */
public class ResourceBean {

    /**
     * These key strings are public constants for callers; no method shown here reads them.
     */
    public static final String COURSE_SHARE_KEY="courseShare";
    public static final String COURSE_SDK_KEY="courseSdk";
    public static final String COURSE_RESOURCE_KEY="courseResource";
    public static final String COURSE_VERSION_KEY="courseVersion";


    /**
     * h5配置相关
     */
    private HashMap<String,ResourceConfigBean> h5ResourceConfigMap=new HashMap<>();
    /**
     * h5升级包配置
     */
    private HashMap<String,ResourceConfigBean> h5ExtendResourceConfigMap=new HashMap<>();

    /**
     * 公共直播章节配置
     */
    private HashMap<String,ResourceConfigBean> publicLiveConfigMap=new HashMap<>();
    /**
     * 公共录播章节配置
     */
    private HashMap<String,ResourceConfigBean> publicRecordConfigMap=new HashMap<>();
    /**
     * 课程包的直播章节配置
     */
    private HashMap<String,ResourceConfigBean> courseLiveConfigMap=new HashMap<>();
    /**
     * 视频章节-直播配置
     */
    private HashMap<String,ResourceConfigBean> courseRecordConfigMap=new HashMap<>();
    /**
     * 视频章节-回放配置
     */
    private HashMap<String,ResourceConfigBean> courseRecordLibsConfigMap=new HashMap<>();
    /**
     * 课程包的该章节回放配置
     */
    private HashMap<String,ResourceConfigBean> courseReplayConfigMap=new HashMap<>();


    /**
     * 记录下载资源的最近更新时间
     */
    private long time;


    /**
     * Leaves both H5 maps and time untouched.
     */
    public void cleanAllChapterConfig(){
        publicLiveConfigMap.clear();
        publicRecordConfigMap.clear();
        courseLiveConfigMap.clear();
        courseRecordConfigMap.clear();
        courseRecordLibsConfigMap.clear();
        courseReplayConfigMap.clear();
    }

    /**
     * Leaves the six chapter maps and time untouched.
     */
    public void cleanH5(){
        h5ResourceConfigMap.clear();
        h5ExtendResourceConfigMap.clear();
    }


    /*
    获取指定类型的下载资源配置
     */
    public ResourceConfigBean getResourceConfig(ChapterConfigEnum chapterConfigEnum, String key) {
        // Stays null when the key is absent or when the enum value matches no case. Switching on a
        // null enum throws NullPointerException. Example: after saveResourceConfig(PUBLIC_LIVE,
        // "a", bean), PUBLIC_LIVE with "a" returns bean, but PUBLIC_RECORD with "a" returns null.
        ResourceConfigBean resourceConfigBean=null;
        // Reads this object's own fields directly, not through the getters. On a ResourceBeanDoKV
        // it therefore reads the inherited in-memory maps, not the stored copy.
        switch (chapterConfigEnum){
            case H5_JS:
                resourceConfigBean = h5ResourceConfigMap.get(key);
                break;
            case H5_JS_EXTEND:
                resourceConfigBean = h5ExtendResourceConfigMap.get(key);
                break;
            case PUBLIC_LIVE:
                resourceConfigBean = publicLiveConfigMap.get(key);
                break;
            case PUBLIC_RECORD:
                resourceConfigBean = publicRecordConfigMap.get(key);
                break;
            case COURSE_LIVE:
                resourceConfigBean=courseLiveConfigMap.get(key);
                break;
            case COURSE_RECORD:
                resourceConfigBean=courseRecordConfigMap.get(key);
                break;
            case COURSE_RECORD_LIBS:
                resourceConfigBean = courseRecordLibsConfigMap.get(key);
                break;
            case COURSE_REPLAY:
                resourceConfigBean = courseReplayConfigMap.get(key);
                break;
        }
        return resourceConfigBean;
    }


    /**
     *
     * @param chapterConfigEnum
     * @param key
     * @param resourceConfig resourceConfig非空保存针对参数中类型的下载资源配置，
     *                       空删除
     */
    public void saveResourceConfig(ChapterConfigEnum chapterConfigEnum, String key, ResourceConfigBean resourceConfig) {
        // A null or empty key is ignored, so neither a put nor a remove happens.
        if (StringUtils.isEmpty(key)){
            return;
        }
        // Like getResourceConfig, this writes to the fields directly, and an enum value with no
        // case is ignored. The same pattern follows in each case: a non-null config replaces any
        // earlier value for the key, and null removes it.
        switch (chapterConfigEnum){
            case H5_JS:
                if(resourceConfig!=null) {
                    h5ResourceConfigMap.put(key, resourceConfig);
                } else {
                    h5ResourceConfigMap.remove(key);
                }
                break;
            case H5_JS_EXTEND:
                if(resourceConfig!=null) {
                    h5ExtendResourceConfigMap.put(key, resourceConfig);
                } else {
                    h5ExtendResourceConfigMap.remove(key);
                }
                break;
            case PUBLIC_LIVE:
                if(resourceConfig!=null) {
                    publicLiveConfigMap.put(key, resourceConfig);
                } else {
                    publicLiveConfigMap.remove(key);
                }
                break;
            case PUBLIC_RECORD:
                if(resourceConfig!=null) {
                    publicRecordConfigMap.put(key, resourceConfig);
                } else {
                    publicRecordConfigMap.remove(key);
                }
                break;
            case COURSE_LIVE:
                if(resourceConfig!=null) {
                    courseLiveConfigMap.put(key, resourceConfig);
                } else {
                    courseLiveConfigMap.remove(key);
                }
                break;
            case COURSE_RECORD:
                if(resourceConfig!=null) {
                    courseRecordConfigMap.put(key, resourceConfig);
                } else {
                    courseRecordConfigMap.remove(key);
                }
                break;
            case COURSE_RECORD_LIBS:
                if(resourceConfig!=null) {
                    courseRecordLibsConfigMap.put(key, resourceConfig);
                } else {
                    courseRecordLibsConfigMap.remove(key);
                }
                break;
            case COURSE_REPLAY:
                if(resourceConfig!=null) {
                    courseReplayConfigMap.put(key, resourceConfig);
                } else {
                    courseReplayConfigMap.remove(key);
                }
                break;
        }

    }



    /**
     * Returns the map itself, so changes made by the caller show up in this bean.
     */
    public HashMap<String, ResourceConfigBean> getCourseLiveConfigMap() {
        return courseLiveConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getCourseRecordConfigMap() {
        return courseRecordConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getCourseRecordLibsConfigMap() {
        return courseRecordLibsConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getCourseReplayConfigMap() {
        return courseReplayConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getH5ExtendResourceConfigMap() {
        return h5ExtendResourceConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getH5ResourceConfigMap() {
        return h5ResourceConfigMap;
    }


    public HashMap<String, ResourceConfigBean> getPublicLiveConfigMap() {
        return publicLiveConfigMap;
    }

    public HashMap<String, ResourceConfigBean> getPublicRecordConfigMap() {
        return publicRecordConfigMap;
    }

    public long getTime() {
        return time;
    }

    /**
     * Replaces the whole map reference; no entries are merged. A null passed here is stored as is.
     */
    public void setCourseLiveConfigMap(HashMap<String, ResourceConfigBean> courseLiveConfigMap) {
        this.courseLiveConfigMap = courseLiveConfigMap;
    }

    public void setCourseRecordConfigMap(HashMap<String, ResourceConfigBean> courseRecordConfigMap) {
        this.courseRecordConfigMap = courseRecordConfigMap;
    }

    public void setCourseRecordLibsConfigMap(HashMap<String, ResourceConfigBean> courseRecordLibsConfigMap) {
        this.courseRecordLibsConfigMap = courseRecordLibsConfigMap;
    }

    public void setCourseReplayConfigMap(HashMap<String, ResourceConfigBean> courseReplayConfigMap) {
        this.courseReplayConfigMap = courseReplayConfigMap;
    }

    public void setH5ExtendResourceConfigMap(HashMap<String, ResourceConfigBean> h5ExtendResourceConfigMap) {
        this.h5ExtendResourceConfigMap = h5ExtendResourceConfigMap;
    }

    public void setH5ResourceConfigMap(HashMap<String, ResourceConfigBean> h5ResourceConfigMap) {
        this.h5ResourceConfigMap = h5ResourceConfigMap;
    }



    public void setPublicLiveConfigMap(HashMap<String, ResourceConfigBean> publicLiveConfigMap) {
        this.publicLiveConfigMap = publicLiveConfigMap;
    }

    public void setPublicRecordConfigMap(HashMap<String, ResourceConfigBean> publicRecordConfigMap) {
        this.publicRecordConfigMap = publicRecordConfigMap;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
