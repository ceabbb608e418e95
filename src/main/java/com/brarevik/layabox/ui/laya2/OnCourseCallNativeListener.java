package com.brarevik.layabox.ui.laya2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brarevik.layabox.command.bean.OnAirBean;
import com.brarevik.layabox.command.bean.ReportFaultData;
import com.brarevik.layabox.command.bean.ResourceTabInfo;
import com.brarevik.layabox.command.bean.UpdateLessonStatusBean;
import com.brarevik.layabox.enums.NativeCourseStateEnum;
import com.brarevik.layabox.ui.view.LayaBoxWrapper;

import java.util.List;

/**
 * Every method has an empty default, so subclasses override only the callbacks they handle. The
 * exceptions are playSound, which returns false, and finishLoading, which sends a hide event.
 */
public abstract class OnCourseCallNativeListener {
    public void updateLessonStatus(int lessonId, boolean start, JsonObject status,JsonObject data, int pptId, int pptPage) {
    }



    /**
     * 更新ppt页数
     */
    public void updatePageCount(int pptId,int pageCount){

    }

    /**
     * 保存视频滚动条播放位置进度
     * @param ts
     */
    public void timeSkipHomework(JsonObject ts){

    }

    /**
     * 用户上课通知各端，并下载资源
     * @param url
     */
    public void notice(String url){

    }

    public void stuPhoto(long endTime, String stuName){

    }

    public void videoStop(){

    }

    public void hiddenVideo(){

    }

    //启动上课
    public void launchInit(){

    }

    //上课初始化
    public void initMate(){

    }
    //检查完成，进入上课
    public void lessonStart(){

    }

    //进入助教试听课
    public void lessonStartForTryListen(){

    }

    //完成上课
    public void lessonEnd(){

    }

    //上课前，试听课导学内容混合
    public void beforeClassPages(int type){

    }

    /**
     * 普通课内容跳转
     * @param showModel ：0-讲义、1-原创、2-视频、3-绘本、4-教具、5-音频、
     *                   6-资源库,依次加一
     * @param needUp  0-不需要，1-需要
     * @param pagerIndex ：需要跳转的页数
     * @param stepIndex  ：该页第几步
     * @param effect  ：跳转过程中，是否需要页面翻页效果
     * @param sound  ：是否需要该页音频
     * @param pagerStay ：该页是否默认显示结束动画状体
     */
    public void controlPPT(int showModel, int needUp, int pagerIndex, int stepIndex, boolean effect, boolean sound, boolean pagerStay){

    }


    public void exitStuTakePhoto(){

    }

    //结束时，执行的任务
    public void beforeClassFinish(){

    }
    //电子教材提问
    public void jLReview( String type, JsonObject conte){

    }
    //保存课堂在线学员数据
    public void updateUsers(JsonArray users){

    }
    //保存小组信息
    public void getTeamData(JsonArray teams, int teamId){

    }
    //抽人回答
    public void handPerson(  int index){

    }
    /**
     * 发送自定义教具通知
     */
    public void webPad(JsonObject objects){

    }

    /**
     * 调用总PK
     *
     */
    public void stuPKState(boolean state){

    }

    /**
     * 课上多人播放
     * @param indexs
     */
    public void letAll2Air(List<OnAirBean> indexs){

    }

    /**
     * 单个地板加分
     * @param stuIndex
     * @param addValue
     */
    public void addScore(JsonArray stuIndex, JsonArray addValue, int teamId){

    }

    /**
     * 获取学生的回放数据
     * @param recordDataJsonString
     */
    public void getRecordData(String recordDataJsonString){

    }

    /**
     * 保存回放数据，缓存在本地
     * @param frameData
     */
    public void playbackRecordData(String frameData){

    }

    /**
     * 教师动作表情
     * @param data
     */
    public void teachActionReact(String data, String action){

    }
    /**
     * 生成课堂投屏和截图
     */
    public void captureScreenComplete(String path, int full, JsonObject waterPoint){

    }
    /**
     * 回放结束（离开教室或者手机视频播放完成），通知原生Activity finish
     */
    public void playbackRecordReady(){

    }

    public void statusRelogin(){

    }
    public void rejectWork(int stuId, long endTime){

    }

    /** 向App指定上麦学员话筒音量
     */
    public void setOnAir(int screenType,int uid){

    }

    /**
     * Returns false unless overridden, so callers see every sound as unhandled by default.
     */
    public boolean playSound(String soundName, String params){
        return false;
    }

    public void stopSound(int type, String soundName){

    }

    public void closeStudentKnowledgePocket(){

    }

    public void openStudentKnowledgePocket(){

    }

    public void updateLessonStatusNew(UpdateLessonStatusBean bean){

    }

    /**
     * 视频加载并开始播放
     * @param videoId
     */
    public void videoStart(int videoId){

    }

    /**
     * 视频继续播放
     * @param videoId
     */
    public void videoPlay(int videoId){

    }

    /**
     * 通知上传互动玩法日志块
     */
    public void notifyUpload(){

    }

    public void sendTrophy(int uid){

    }
    //剧情演员上麦
    public void setOnAir(List<Long> user){

    }
    public void startTakePhoto(long endTime){

    }
    /**
     * 视频加载播放
     */
    public void videoFilePath(String layaType, String url, boolean autoPlay, boolean fill, boolean hide){

    }

    /**
     * 播放音频
     * @param path  音频资源
     * @param volume  播放声音比例
     */
    public void playMusic(String path, float volume){

    }

    /**
     * 结束播放音频
     * @param type
     * @param path
     */
    public void stopMusic(int type, String path){

    }

    /**
     * 音量大小
     */
    public void setMusicVolume(float volume){

    }

    /**
     * 下载任务
     * @param filePath
     * @param count
     */
    public void downloadUrl(String filePath, int count){

    }


    public void playUpgradeNextStudent(int studentId, String trophyUrl, String trophyDescribe){

    }


    public void playUpgradeTrophyEffects(int studentId, String trophyUrl, String trophyDescribe){

    }


    public void ascendReward(int rewardId, int isUpgrade){

    }

    /**
     * 课上数据保存回调
     */
    public void onLayaComplete(JsonObject battleRecord){

    }

    /**
     *
     * 互动课堂上教具的使用
     */
    public void controlAudioPlay(int  tabId){

    }
    /**
     * Pause counterpart of controlAudioPlay, keyed by the same tabId.
     */
    public void controlAudioPause(int  tabId){

    }

    public void controlVideoPlay(int  tabId){

    }
    /**
     * Pause counterpart of controlVideoPlay, keyed by the same tabId.
     */
    public void controlVideoPause(int  tabId){

    }


    //搜题跳转至绘本指定页
    public void switchTab(int goTabId, int goTabType, int objId, ResourceTabInfo currentInfo)
    {

    }

    public void controlAudioSeekToTime(int tabId, int  time,boolean autoplay){

    }

    public void controlVideoSeekToTime(int tabId, int  time,boolean autoplay){

    }

    public void requestData(String data){

    }

    public void videoEnd(){

    }

    /**
     * This is the only default with an effect. An override that skips super drops the hide event.
     */
    public void finishLoading()
    {
        LayaBoxWrapper.sendHideEvent();
    }

    /**
     * 更新课堂中奖学员数据
     * @param datas
     */
    public void notifyAIReport(List<Long> datas){

    }
    /**
     * 同步故障信息
     * @param datas
     */
    public void notifyFault(List<ReportFaultData> datas){

    }

    /**
     * 总课程状态信息通知客户端
     * @param status COURSE_LOADING 加载课程加载页
     * @param status COURSE_STARTED 加载课程主流程
     * @param status COURSE_END 下课界面
     */
    public void setCourseState(NativeCourseStateEnum status){

    }

    /**
     * 课堂中需要批量进出私聊室
     * @param uids
     */
    public void privateChat(List<Long> uids){

    }

    /**
     * 老师观察学生状态面板，刷新响应成功后提示老师
     */
    public void noticeTeacherRefreshSuccess(){

    }

    /**
     * 学员直播CG截图上传
     * @param url 学员直播CG截图url
     * @param uud 被截图学员的puid
     */
    public void studentLiveScreenshots(long uud,String url){

    }

    public void onLayaUpgradeFinish(){

    }

    public void onLayaUpgradeComplete(){

    }

    public void autoPhoto(){

    }

    public void handAllPhoto(){

    }

    public void receiveStarsShow(){

    }

    public void redoJump(){

    }
}
