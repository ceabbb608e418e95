/*
 * Names the commands that pass between Laya and the native side; JSInterface.callJsEvent logs the
 * command by getName() and posts it on the event bus together with its parameters. Each constant's
 * string equals its own identifier, so getName() returns the same text as name() until setName
 * changes it. No lookup from string to constant exists here, so callers resolve commands by other
 * means, such as valueOf.
 */
package com.brarevik.layabox.enums;

/**
 * @Desc js => laya 调用命令
 */
public enum LayaCallEnum {
    /**
     * 初始化
     */
    launchInit("launchInit"),
    /**
     * 网路状态
     */
    netStatus("netStatus"),
    /**
     * 开始上课
     */
    lessonStart("lessonStart"),

    /**
     * 试听开始上课
     */
    lessonStartForTryListen("lessonStartForTryListen"),

    /**
     * 结束上课
     */
    lessonEnd("lessonEnd"),

    /**
     * LaYa 播放音乐
     */
    playMusic("playMusic"),

    /**
     * 音量控制
     */
    setMusicVolume("setMusicVolume"),
    /**
     * 暂停所有音乐
     */
    stopMusic("stopMusic"),
    /**
     * 开关红笔
     */
    brushSetUpdate("brushSetUpdate"),
    /**
     * 切换控制权限
     */
    switchCtrlState("switchCtrlState"),
    /**
     * 加分
     */
    addScore("addScore"),
    /**
     * 组奖励加分
     */
    groupReward("groupReward"),
    /**
     * 设置推流
     */
    setOnAir("setOnAir"),
    /**
     * 更新用户列表信息
     */
    updateUsers("updateUsers"),
    /**
     * 更新课程状态
     */
    updateLessonStatus("updateLessonStatus"),

    /**
     * laya播放音频.
     */
    playSound("playSound"),
    /**
     * 停止laya播放音频
     */
    stopSound("stopSound"),
    /**
     * 设置画笔
     */
    webPad("webPad"),

    /**
     * 关闭任务弹窗
     */
    confirmClose("confirmClose"),
    /**
     * 提交上报数据
     */
    preLessonEnd("preLessonEnd"),

    /**
     * 当前ui不响应），显示Loading视图
     */
    noticeNative("noticeNative"),

    /**
     * 发送录播数据给Native
     */
    sendRecordDataToNative("sendRecordDataToNative"),

    /**
     * 发送播放数据给Native
     */
    sendPlaybackDataToNative("sendPlaybackDataToNative"),

    /**
     * 发送课程状态给Native
     */
    sendCourseStateToNative("sendCourseStateToNative"),

    /**
     * 隐藏加载动画
     */
    dismissLoadingView("dismissLoadingView"),

    /**
     * 输出话筒用户
     */
    setAuthorUser("setAuthorUser"),


    /******************************************录播相关*****************************************/
    msgH5("msgH5"),
    //触发玩成动作跳转答题报告页面 laya->h5
    mate("mate"),
    //一次性奖励
    createFolder("createFolder"),


    /**
     * The string keeps the underscores and case of the identifier, because callers compare it
     * character for character.
     */
    recordCourse_campEnd_openReport("recordCourse_campEnd_openReport"),

    switchTab("switchTab"),
    /**
     * 幻灯片动作，包括下一页、上一页、跳转指定页
     */
    controlPPT("controlPPT"),
    /**
     * 控制视频播放
     */
    controlVideoPlay("controlVideoPlay"),
    /**
     * 控制视频暂停
     */
    controlVideoPause("controlVideoPause"),
    /**
     * 控制视频跳转定位时间
     */
    controlVideoSeekToTime("controlVideoSeekToTime"),
    /**
     * 控制音频播放
     */
    controlAudioPlay("controlAudioPlay"),
    /**
     * 控制音频暂停
     */
    controlAudioPause("controlAudioPause"),
    /**
     * 控制音频跳转位置
     */
    controlAudioSeekToTime("controlAudioSeekToTime"),
    /**
     * Laya-H5 请求数据
     */
    requestData("requestData"),
    /**
     * The string matches its identifier, like every constant in this enum.
     */
    nativeToNative("nativeToNative"),
    //课堂添加星星数量
    addStar("addStar"),
    /**
     * 打开/关闭“我的知识口袋”框
     */
    openStudentKnowledgePocket("openStudentKnowledgePocket"),
    /**
     * The semicolon ends the constant list; new commands go above it, written as
     * identifier("identifier") to keep names and strings equal.
     */
    closeStudentKnowledgePocket("closeStudentKnowledgePocket");

    /**
     * Stores the command text that getName returns, which callJsEvent prints in its log lines.
     */
    private LayaCallEnum(String name) {
        Name = name;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    /**
     * Changes the text for the one shared constant, so every later getName call anywhere in the
     * process sees the new value.
     */
    public void setName(String name) {
        Name = name;
    }
}
