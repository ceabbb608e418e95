/*
 * Maps the page-lifecycle state strings reported to native code onto constants, each with a
 * Chinese note. getType falls back to NON when the text is unknown.
 */
package com.brarevik.layabox.enums;

/**
 * @Desc 课程页面状态
 */
public enum NativeCourseStateEnum {

    NON("non", "未找到定义"),
    LOADING("loading", "页面加载资源中"),
    LOADED("loaded", "页面加载资源完毕"),
    CTORING("ctoring", "页面构建中"),
    WILLRECOVER("willRecover", "即将进行数据还原"),
    CTORED("ctored", "页面构建成功"),
    PREPARED("prepared", "页面准备完毕允许切关，其它状态禁止切关"),
    CLEARING("clearing", "页面清理中"),
    CLEARED("cleared", "页面清理完毕"),
    DESTROY("destroy", "页面已销毁");

    private NativeCourseStateEnum(String state, String notice) {
        this.state = state;
        this.notice = notice;
    }

    private String state;

    private String notice;

    public String getState() {
        return state;
    }

    /**
     * Case-sensitive linear match: getType("ctored") returns CTORED, but getType("CTORED") and
     * getType(null) both return NON. It never returns null.
     */
    public static NativeCourseStateEnum getType(String state) {
        for (NativeCourseStateEnum item : NativeCourseStateEnum.values()) {
            if (item.getState().equals(state)) {
                return item;
            }
        }
        return NativeCourseStateEnum.NON;
    }
}
