/*
 * Names three download states for a course resource (missing, outdated, current), each carrying a
 * description string.
 */
package com.i61.aicourse.layadownload;

/**
 * @Description : 文件状态：
 * 1. 文件不存在，需要下载
 * 2. 文件已存在，但是版本不一致，需要更新下载
 * 3. 当前是最新版本且存在文件
 */
public enum CourseResourceStatesEnum {

    NEED_DOWNLOAD("文件不存在，需要下载"),
    NEED_UPDATE("文件已存在，版本不一致，需要更新下载"),
    NEWEST("当前是最新版本也存在文件");


    private String name;

    CourseResourceStatesEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are shared, so this changes the description everywhere that constant is used.
     */
    public void setName(String name) {
        this.name = name;
    }
}
