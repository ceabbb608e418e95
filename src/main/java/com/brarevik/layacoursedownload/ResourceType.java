/*
 * Enumerates the course categories a resource can belong to, each with a display name and a
 * numeric code from 0 to 6. getEnum maps a code back to its constant by scanning values() and
 * returns null when no constant matches.
 */
package com.brarevik.layacoursedownload;

/**
 * 资源类型
 */
public enum ResourceType {
	/** 	H5 	 **/
    H5("H5资源", 0),
    /** 	正课 	 **/
    COURSES("正课", 1),
    /** 	专题课程营.录播 	 **/
    SUBJECT_RECORD("专题课程营.录播", 2),
    /** 	精品课.录播 	 **/
    BOUTIQUE_RECORD("精品课.录播", 3),
    /** 	AI补课.录播 	 **/
    REPAIR_RECORD("AI补课.录播", 4),
    /** 	AI补课.主页 	 **/
    REPAIR_GALLERY_RECORD("AI补课.主页", 5),
    /** 	编程 	 **/
    CODE("编程", 6);

    private String name;
    private int type;

    ResourceType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public static ResourceType getEnum(int type){
        for (ResourceType x : ResourceType.values()) {
            if (x.getType() == type) {
                return x;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * These setters change the shared enum constant for the whole process. After setType, getEnum
     * finds the constant by its new code only.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
