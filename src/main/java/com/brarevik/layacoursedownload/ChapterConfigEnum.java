/*
 * Enumerates the chapter resource categories (public or courseware, live, recorded, recorded
 * library, replay, H5 script and H5 extension), each with a display name and a numeric code from 0
 * to 7. getEnum resolves a code by scanning values() in order and returns null when no constant
 * has that code.
 */
package com.brarevik.layacoursedownload;

public enum ChapterConfigEnum {
    /**
     * 公共直播资源
     */
    PUBLIC_LIVE("公共直播资源",0),
    /**
     * 公共录播资源
     */
    PUBLIC_RECORD("公共录播资源", 1),
    /**
     * 课件直播资源
     */
    COURSE_LIVE("课件直播资源", 2),
    /**
     * 课件录播资源
     */
    COURSE_RECORD("课件录播资源", 3),
    /**
     * 课件录播库资源
     */
    COURSE_RECORD_LIBS("课件录播库资源", 4),
    /**
     * 课件回放资源
     */
    COURSE_REPLAY("课件回放资源", 5),
    /**
     * H5执行脚本资源
     */
    H5_JS("H5脚本资源",6),
    /**
     * H5分包扩展资源
     */
    H5_JS_EXTEND("H5分包扩展资源",7);
    private String name;
    private int type;

    ChapterConfigEnum(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public static ChapterConfigEnum getEnum(int type){
        for (ChapterConfigEnum chapterConfig : ChapterConfigEnum.values()) {
            if(chapterConfig.getType() == type){
                return chapterConfig;
            }
        }
        return null;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Enum constants are single shared instances, so these setters change the name or code for
     * every user in the process. After setType, getEnum matches the new code and no longer matches
     * the old one.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChapterConfigEnum{" +
                "name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
