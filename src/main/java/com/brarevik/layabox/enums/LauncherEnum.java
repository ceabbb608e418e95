/*
 * Lists the kinds of classroom a launch can open, each carrying a Chinese display name. getEnum
 * maps a display name back to its constant.
 */
package com.brarevik.layabox.enums;

/**
 * @Desc : 课堂的各种枚举
 */
public enum LauncherEnum {

    EMPTY("空"),
    PREVIEW("进行预习"),
    REVIEW("回顾课堂/课件复习"),
    SUMMARY("课堂总结"),
    LIVE("进入直播课堂"),
    LITTLE_TEACHER_REVIEW("小老师的回顾课堂"),
    HOMEWORK("课后作业"),
    EXERCISE("课后同步练习"),
    PRACTICE("每日一练"),
    TESTING("测评类课堂"),
    SPECIAL("专题测评"),
    BATTALION("结营测评"),
    RANK("定级测评"),
    NEW_STAGE("新阶段测评"),
    SPIRITS("精灵之家"),
    PLAYBACK("正课回放"),
    RECORD("录播类课堂"),
    AI_VIDEO("视频互动课"),
    GOOVER("复习课_寒假班"),
    GOOVER_YOUNG("复习课_幼小"),
    GOOVER_PRIMARY("复习课_小学"),
    REPAIR("AI补课"),
    DEVICE_TEST("测网类"),
    LIVEPRE("试听直播课堂"),
    PARENTLIVE("家长直播课堂"),
    PARENTLIVEPRE("家长直播课前课堂");

    private String Name;

    LauncherEnum(String name) {
        this.Name = name;
    }

    /**
     * Compares against the display name, not the constant name, by scanning values() in
     * declaration order: getEnum("课后作业") returns HOMEWORK, while getEnum("HOMEWORK") returns null.
     * A null argument throws NullPointerException because it is dereferenced.
     */
    public static LauncherEnum getEnum(String name) {
        for (LauncherEnum e : LauncherEnum.values()) {
            if (name.equals(e.getName())) {
                return e;
            }
        }
        return null;
    }

    public String getName() {
        return Name;
    }

    /**
     * An enum constant is a single shared instance, so this changes the name for the whole
     * process, and getEnum will then match only the new name.
     */
    public void setName(String name) {
        Name = name;
    }
}
