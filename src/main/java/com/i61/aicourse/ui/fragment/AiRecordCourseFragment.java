/*
 * Runs a recorded AI lesson in which a Laya game view sends JSON record commands through the
 * course-call listener, and the fragment answers by playing teacher clips, a separate
 * plot/boutique video and the front camera preview. Pages come from play_record_config.json on
 * local storage, and mCurrentIndex into mDataList is the shared state behind the chapter label,
 * the buttons, the saved progress and the page folder each clip is read from. initView builds the
 * views and the camera, initData wires the players, loads the page list and starts Laya, and the
 * first PREPARED state restores the page and starts the study timer. Reaching the last page marks
 * study finished and sets the activity result. The end of the following teacher clip then shows
 * the finish dialog, while pause, exit and next-segment paths report study time, segment length
 * and view stay.
 */
package com.i61.aicourse.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brarevik.layabox.base.BaseLayaFragment;
import com.brarevik.layabox.command.bean.RecordConfigBean;
import com.brarevik.layabox.command.sender.LayaActionGroup;
import com.brarevik.layabox.common.layalaunchdata.BaseLayaLaunchProvider;
import com.brarevik.layabox.enums.LauncherEnum;
import com.brarevik.layabox.enums.NativeCourseStateEnum;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.toast.LayaToastUtils;
import com.brarevik.layabox.ui.laya2.OnCourseCallNativeListener;
import com.brarevik.layabox.utils.AndroidUtils;
import com.brarevik.layabox.utils.LayaFileUtils;
import com.brarevik.layacoursedownload.ChapterConfigEnum;
import com.brarevik.layacoursedownload.ResourceConfigBean;
import com.brarevik.layacoursedownload.util.DateUtils;
import com.i61.aicourse.R;
import com.i61.aicourse.contract.CourseVideoContract;
import com.i61.aicourse.entity.ResourceBean;
import com.i61.aicourse.entity.ResourceBeanDoKV;
import com.i61.aicourse.layadownload.DownloadDirManager;
import com.i61.aicourse.model.CourseVideoModel;
import com.i61.aicourse.ui.dialog.Go2SubsFinishDialog;
import com.i61.aicourse.ui.dialog.QuiteCourseDialog;
import com.i61.aicourse.util.DebounceListener;
import com.i61.aiutil.entity.bean.Go2MarkExtBean;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest;
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest2;
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.base.constant.AppConst;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.util.RequestUtil;
import com.i61.base.widget.roundview.RoundRectImageView;
import com.i61.kv.net.service.KeyValueRequestUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.ISupportFragment;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Native side of a recorded lesson: keeps page position, video players and timers in step with the
 * record commands Laya sends, and also handles the back button through View.OnClickListener.
 */
public class AiRecordCourseFragment extends BaseLayaFragment implements View.OnClickListener {

    public ImageButton nextChapterButton;
    public ImageButton preChapterButton;
    public TextView chapterText;
    public ConstraintLayout studentVideoLayout;  //摄像头窗口布局
    public ConstraintLayout teacherVideoLayout;  //老师视频窗口布局
    public FrameLayout layaShadowFlow;
    public PreviewView studentPreview; //摄像头预览
    public BaseVideoView teacherVideoPlayer;  //老师视频播放器
    public BaseVideoView boutiqueVideoPlayer;  //精品视频播放器
    public RoundRectImageView layaLoadingImage; //laya加载背景图片
    public RoundRectImageView studentVideoImage;
    public RoundRectImageView teacherVideoImage;
    public ImageButton backButton;  //返回按钮
    public QuiteCourseDialog quitCourseDialog;  //退出课程弹窗
    /**
     * Set to RECORD by getLayoutGameUrl; createLaunchProvider passes whatever value the field
     * holds at the moment it is called.
     */
    public LauncherEnum launcher;

    private static final String ARG_COURSE_ID = "course_id";
    private static final String ARG_GAME_URL = "game_url";
    private static final String ARG_LESSON_STEP = "lesson_step";
    private static final String ARG_USER_COURSE_ID = "user_course_id";
    private static final String ARG_COURSE_CATEGORY_ID = "course_category_id";
    private static final String ARG_GO2_MARK = "arg_go2_mark";
    private static final String ARG_LESSON = "arg_lesson";

    /**
     * Seconds between timer ticks; each tick reports the whole seconds elapsed since the previous
     * report, not this constant.
     */
    private static final long STUDY_TIMER_INTERVAL = 30; //统计学习时长： s
    /**
     * Both flags are stored with putSerializable as boxed Booleans and read back in onCreate with
     * getBoolean, defaulting to false.
     */
    private static final String IS_NEED_RECORD_GAME_URL = "is_need_record_game_url";
    private static final String IS_LAST_COURSE = "is_last_course";

    /**
     * Also used as the LocalStorage namespace under which the current page index is saved.
     */
    private final String TAG = AiRecordCourseFragment.class.getSimpleName();

    /**
     * Root folder of the unpacked lesson, built in initLauncher; getPointDir resolves every page
     * clip and example.json under it.
     */
    private String mFilePath;
    private Long mCourseId;
    private String mCourseGameUrl;
    public int lessonStep = 0;
    private Long mUseCourseId;
    private Long mCourseCategoryId;
    /**
     * Pages of the chosen layer; stays null when the config file cannot be read, which checkpoint
     * guards against.
     */
    private List<RecordConfigBean.PagesBean> mDataList;
    /**
     * Index of the current page. A "next" command on the last page moves it to mDataList.size(),
     * one past the end, which the teacher-clip completion handler treats as the whole lesson being
     * done.
     */
    private int mCurrentIndex;
    /**
     * While false, the next button starts the next page's example clip; each handled press flips
     * it, and most record commands reset it to false.
     */
    private boolean mButtonEnable;
    private String mVideoTag;//视频标签
    private boolean mIsTeacherUp = false;//老师在摄像头
    private JsonObject layeredAllData;
    private boolean mIsLoopVideo;//是否循环播放
    /**
     * Set by onPause so onResume only re-syncs the page and restarts the timer after a real pause,
     * not on the first resume.
     */
    private boolean mRestartPage;
    /**
     * Guards the one-time restore in setCourseState; later PREPARED states are ignored once it is
     * true.
     */
    public boolean isLaunchInit = false;
    private CourseVideoContract.Model mModel;
    private ResourceBean mResourceBean;
    /**
     * Start in milliseconds of the study interval not yet reported; accumulateStudyTime measures
     * from it and then moves it to now.
     */
    private long mStartTime;
    /**
     * Makes startStudentCamera bind the camera only once per fragment instance.
     */
    private boolean mInitStudentCamera = false;

    /**
     * Non-null only while the study timer runs; startAccumulateStudyTime refuses to start a second
     * timer and closeStudyTimer clears it.
     */
    private Disposable mStudyTimeDisposable;
    private OnCourseCallNativeListener mOnCourseCallNativeListener;

    private boolean mIsFinishStudy = false;
    private Go2SubsFinishDialog go2SubsFinishDialog;
    private Lesson mLesson;
    private Go2MarkExtBean go2MarkExtBean;
    /**
     * Millisecond time the current view-stay span began; onResume stamps it and viewStayReport
     * adds the seconds since then to the bean's duration.
     */
    private long viewStayduration = 0;
    /**
     * Holds a start time in milliseconds, with 0 meaning no segment is being timed; the teacher
     * player stamps it on prepare and segmentLengthReport adds the elapsed milliseconds to the
     * bean.
     */
    private long segmentLength = 0;
    private boolean isNeedRecordGameUrl = false;
    /**
     * Key for the saved page index, built in onCreate as user course id, underscore, game url; for
     * example 42 and "c1" give "42_c1".
     */
    private String COURSE_INDEX_KEY;
    /**
     * Null until the go2LastPageEnabled config arrives; setButtonStatus leaves both buttons
     * unchanged while it is null or the key is absent.
     */
    private Boolean mGo2PerPageEnable;


    /*调用更新状态接口重试次数*/
    private int mUpdateLessonRetryTimes = 0;

    private OnNextCourseListener onNextCourseListener;
    /**
     * Passed to the finish dialog before it is shown, so the dialog knows whether a next segment
     * exists.
     */
    private boolean isLastCourse = false;

    /**
     * Packs every launch value into the argument bundle under the keys above; onCreate reads them
     * back, so keys and types must match on both sides.
     */
    public static AiRecordCourseFragment newInstance(
            long courseId,
            String gameUrl,
            int lessonStep,
            long useCourseId,
            long courseCategoryId,
            Lesson lesson,
            Go2MarkExtBean go2MarkExtBean,
            boolean isNeedRecordGameUrl,
            boolean isLastCourse
            ) {
        AiRecordCourseFragment ins = new AiRecordCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_COURSE_ID, courseId);
        bundle.putString(ARG_GAME_URL, gameUrl);
        bundle.putInt(ARG_LESSON_STEP, lessonStep);
        bundle.putLong(ARG_USER_COURSE_ID, useCourseId);
        bundle.putLong(ARG_COURSE_CATEGORY_ID, courseCategoryId);
        bundle.putSerializable(ARG_GO2_MARK, go2MarkExtBean);
        bundle.putSerializable(ARG_LESSON, lesson);
        bundle.putSerializable(IS_NEED_RECORD_GAME_URL, isNeedRecordGameUrl);
        bundle.putSerializable(IS_LAST_COURSE, isLastCourse);
        ins.setArguments(bundle);
        return ins;
    }

    @Override
    public int getLayoutId() {
        // Tablets get the pad layout; both layouts must supply every view id looked up in
        // initView.
        return AndroidUtils.checkIsTable() ? R.layout.fragment_ai_record_course_pad : R.layout.fragment_ai_record_course;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mModel = new CourseVideoModel();
        // Resource config is read here because initLauncher needs it to locate the lesson folder.
        mResourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
        if (getArguments() != null) {
            mCourseId = getArguments().getLong(ARG_COURSE_ID);
            mCourseGameUrl = getArguments().getString(ARG_GAME_URL);
            lessonStep = getArguments().getInt(ARG_LESSON_STEP);
            mUseCourseId = getArguments().getLong(ARG_USER_COURSE_ID);
            mCourseCategoryId = getArguments().getLong(ARG_COURSE_CATEGORY_ID);
            go2MarkExtBean = (Go2MarkExtBean) getArguments().getSerializable(ARG_GO2_MARK);
            mLesson = (Lesson) getArguments().getSerializable(ARG_LESSON);
            isNeedRecordGameUrl = getArguments().getBoolean(IS_NEED_RECORD_GAME_URL, false);
            isLastCourse = getArguments().getBoolean(IS_LAST_COURSE, false);
            // Built only when arguments exist, so a fragment from getInstance has no progress key.
            COURSE_INDEX_KEY = mUseCourseId + "_" + mCourseGameUrl;

            LogUtil.log(TAG, "进入课室 onCreate mUseCourseId=" + mUseCourseId + ",mLessonStep=" + lessonStep + "，mCourseId=" + mCourseId +
                    "，mLesson 不为null=" + ((mLesson != null) ? "true" : "false"));
        }
    }

    @Override
    public void initView() {
        // Confirming the quit dialog goes through callExitPage, which reports segment, view stay
        // and study time before leaving.
        quitCourseDialog = QuiteCourseDialog.builder(getContext(), new QuiteCourseDialog.SelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                callExitPage();
            }

        });
        backButton = (ImageButton) findChildView(R.id.ib_back);
        backButton.setOnClickListener(this);
        //摄像头
        studentPreview = (PreviewView) findChildView(R.id.preview_student);
        // Clipping to the outline makes the preview follow the rounded outline of its view instead
        // of drawing square corners.
        studentPreview.setClipToOutline(true);
        layaShadowFlow = (FrameLayout) findChildView(R.id.fl_layaShadowFlow);
        layaShadowFlow.setClipToOutline(true);

        //老师视频
        teacherVideoPlayer = (BaseVideoView) findChildView(R.id.video_teacher_course);
        teacherVideoPlayer.setClipToOutline(true);
        boutiqueVideoPlayer = (BaseVideoView) findChildView(R.id.vv_boutique_video);
        boutiqueVideoPlayer.setClipToOutline(true);
        //学生摄像头黑图
        studentVideoImage = (RoundRectImageView) findChildView(R.id.image_video_student);
        //视频黑图
        teacherVideoImage = (RoundRectImageView) findChildView(R.id.image_video_teacher);
        //laya背景loading
        layaLoadingImage = (RoundRectImageView) findChildView(R.id.image_laya_loading);

        studentVideoLayout = (ConstraintLayout) findChildView(R.id.rl_video_student);
        teacherVideoLayout = (ConstraintLayout) findChildView(R.id.rl_video_teacher);
        preChapterButton = (ImageButton) findChildView(R.id.ib_pre_chapter);
        nextChapterButton = (ImageButton) findChildView(R.id.ib_next_chapter);
        chapterText = (TextView) findChildView(R.id.tx_chapter);
        if (getActivity() != null) {
            go2SubsFinishDialog = new Go2SubsFinishDialog(getActivity());
            // The finish dialog is only shown once study is finished, so this back action takes
            // the finished branch of onBackQuite and exits with a view-stay report.
            go2SubsFinishDialog.setOnClickCallback(() -> {
                onBackQuite();
                return null;
            });
            // Before handing off to the host, the segment and view-stay lengths are reported and
            // the timer is stopped, then the remaining study time is flushed so nothing is counted
            // twice.
            go2SubsFinishDialog.setOnClickNextCallback(() -> {
                //点击下一环节
                if (onNextCourseListener != null) {
                    LogUtil.log(TAG, "点击下一环节");
                    segmentLengthReport();
                    // 看课时长上报
                    viewStayReport();
                    closeStudyTimer();
                    accumulateStudyTime();
                    onNextCourseListener.nextCourse();
                }
                return null;
            });
        }
        // Debounced so quick repeated taps do not skip several pages.
        nextChapterButton.setOnClickListener(new DebounceListener() {
            @Override
            public void onDebounceClick() {
                LogUtil.log(TAG, "下一课");
                changeLayaCourseWare(true);
            }
        });
        preChapterButton.setOnClickListener(new DebounceListener() {
            @Override
            public void onDebounceClick() {
                LogUtil.log(TAG, "上一课");
                changeLayaCourseWare(false);
            }
        });
        // Camera binding starts as soon as the views exist, independent of Laya loading.
        startStudentCamera();
    }

    @Override
    public void initData() {
        MarsUtil.go2ViewCourseSegment(mLesson, go2MarkExtBean);
        mRestartPage = false;
        //播放老师视频的监听
        teacherVideoPlayer.setOnPlayerEventListener((eventCode, bundle) -> {
            LogUtil.log(TAG, "playTeacherVideo eventCode is " + eventCode + ", mVideoTag=" + mVideoTag);
            if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                if (mIsFinishStudy && getActivity() != null) {
                    // This is true only after a "next" action has moved the index past the last
                    // page. The segment is then reported and zeroed, so the prepared branch cannot
                    // restart it once study is finished.
                    if (mCurrentIndex == mDataList.size()) {
                        segmentLengthReport();
                        segmentLength = 0;
                        if (!go2SubsFinishDialog.isHadShowed()) {
                            go2SubsFinishDialog.setLastCourse(isLastCourse);
                            go2SubsFinishDialog.show();
                            go2SubsFinishDialog.setHadShowed(true);
                        }
                        if (isNeedRecordGameUrl) {
                            LocalStorage.putIntMP(TAG, COURSE_INDEX_KEY, 0);
                        }
                    }
                }
                // Standby clips loop by seeking to 0 and starting again; any other finished clip
                // hides the player behind its placeholder image.
                if (mIsLoopVideo && "standby".equals(mVideoTag)) {
                    teacherVideoPlayer.seekTo(0);
                    teacherVideoPlayer.start();
                } else {
                    teacherVideoImage.setVisibility(View.VISIBLE);
                    teacherVideoPlayer.setVisibility(View.GONE);
                    if ("wrongSum".equals(mVideoTag)) {
                        // Sends unLock back to Laya after the wrong-answer clip has been played.
                        sendRecordDataToLaya("unLock", new JsonObject());
                    } else if ("rightSum".equals(mVideoTag)) {
                        // Advances one page; on the last page checkpoint ignores the out-of-range
                        // index and checkFinishStudy marks the lesson finished instead.
                        checkpoint(mCurrentIndex + 1);
                        checkFinishStudy("rightSum");
                    } else if ("nextSum".equals(mVideoTag)) {
                        mButtonEnable = !mButtonEnable;
                        resumeLaya();
                        checkpoint(mCurrentIndex + 1);
                        checkFinishStudy("nextSum");
                    }
                }

            } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED) {
                teacherVideoImage.setVisibility(View.INVISIBLE);
                teacherVideoPlayer.setVisibility(View.VISIBLE);
                // The segment start is stamped once, on the first prepared event before study
                // finishes.
                if (segmentLength == 0 && !mIsFinishStudy) {
                    segmentLength = System.currentTimeMillis();
                }
            }
        });
        //播放结构新知或者精品的监听
        boutiqueVideoPlayer.setOnPlayerEventListener((eventCode, bundle) -> {
            if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED) {
                boutiqueVideoPlayer.setVisibility(View.VISIBLE);
                setLayaVisible(false);
            }
            //结构新知完成播放
            if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) { //播放完毕 关闭laya播放的onStage
                LayaActionGroup.sendNoticeLayaAction(LayaActionGroup.createVideoArgs("stop", true));
            }
        });
        // initLauncher loads mDataList before initLaya runs, so the list is in place when the
        // prepared callback calls checkpoint; the previous-page config is fetched asynchronously
        // and only affects the buttons.
        go2LastPageEnabled();
        initLauncher();
        initLaya();
    }

    /**
     * Fetches the "go2LastPageEnabled" config, whose JSON is parsed into a Map; an "enabled" value
     * of false disables the previous button, and a missing key leaves mGo2PerPageEnable null.
     */
    private void go2LastPageEnabled() {
        LoggerWriter.i("go2LastPageEnabled");
        KeyValueRequestUtil.Companion.getConfigByKey("go2LastPageEnabled", new NetworkCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LoggerWriter.i("go2LastPageEnabled, data=" + data);
                Map map = GsonUtils.fromJson(data, Map.class);
                if (map.containsKey("enabled")) {
                    mGo2PerPageEnable = (Boolean) map.get("enabled");
                    if (!mGo2PerPageEnable){
                        preChapterButton.setEnabled(mGo2PerPageEnable);
                    }

                }
            }

            @Override
            public void onBizFail(int errorCode, String message, Object errorData) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Dispatches one record command from Laya; the JSON is parsed as an ArgsConfigBean and only
     * its args with type "playRecord" are acted on, by action name.
     */
    private void recordMsgAction(String recordDataJsonString) {
        Gson gson = GsonUtils.getGson();
        RecordConfigBean.ArgsBean recordData = gson.fromJson(recordDataJsonString, RecordConfigBean.ArgsConfigBean.class).getArgs();
        LogUtil.log(TAG, "recordMsgAction laya json data is " + recordDataJsonString);
        if (recordData != null && "playRecord".equals(recordData.getType())) {
            if ("ready".equals(recordData.getAction())) { //老师准备话术
                // The lesson status is updated when Laya reports the last level; with 5 pages that
                // is level 4, as soon as its ready clip begins.
                if (recordData.getLevel() == mDataList.size() - 1) {
                    LogUtil.log("提交课程状态，课件关卡:" + recordData.getLevel());
                    updateLessonStatus();
                }
                mButtonEnable = false;
                // The ready clip is the current page's example.mp4, and "start" is sent to Laya
                // right after playback begins.
                String dir = getPointDir(mDataList.get(mCurrentIndex).getExample());
                playTeacherVideo(dir + "example.mp4", recordData.getAction(), false);
                sendRecordDataToLaya("start", new JsonObject());
            } else if ("insertPlayRecordCmd".equals(recordData.getAction())) {//插入话术
                // A plot insert restarts the already loaded plot video from position 1 unless it
                // is playing; any other insert swaps teacher and camera according to
                // isOnLargeStage.
                if ("playPlotVideo".equals(recordData.getData().getInsertCmd())) {  //播放精品视频
                    if (boutiqueVideoPlayer.isPlaying()) {
                        return;
                    }
                    boutiqueVideoPlayer.seekTo(1);
                    boutiqueVideoPlayer.start();
                } else {  //切换老师和摄像头位置
                    changeVideoLocation(recordData.getData().isOnLargeStage());
                }
            } else if ("next".equals(recordData.getAction())) {//下一页
                mButtonEnable = false;
                // The index may reach mDataList.size(); for 5 pages, index 4 becomes 5,
                // checkpoint(5) only logs, and checkFinishStudy sees 5 >= 4 and finishes.
                if (mCurrentIndex < mDataList.size()) {
                    mCurrentIndex += 1;
                    if (boutiqueVideoPlayer.isPlaying()) {
                        boutiqueVideoPlayer.pause();
                    }
                    checkpoint(mCurrentIndex);
                    checkFinishStudy("next");
                }
            } else if ("right".equals(recordData.getAction())) {
                // Laya is locked while the right-answer clip plays; that clip's completion then
                // advances the page.
                sendRecordDataToLaya("lock", new JsonObject());
                mButtonEnable = false;
                // If the page has no rightSum folder, no clip plays, so the page is not advanced
                // from here.
                if (mCurrentIndex < mDataList.size() && !TextUtils.isEmpty(mDataList.get(mCurrentIndex).getRightSum())) { //回答正确
                    String dir = getPointDir(mDataList.get(mCurrentIndex).getRightSum());
                    playTeacherVideo(dir + "rightSum.mp4", "rightSum", false);
                }
            } else if ("wrong".equals(recordData.getAction())) {//回答错误
                mButtonEnable = false;
                // The wrong-answer clip is played only when the page names a wrongSum folder; its
                // completion sends unLock.
                if (!TextUtils.isEmpty(mDataList.get(mCurrentIndex).getWrongSum())) {
                    String dir = getPointDir(mDataList.get(mCurrentIndex).getWrongSum());
                    playTeacherVideo(dir + "wrongSum.mp4", "wrongSum", false);
                }
            } else if ("unLock".equals(recordData.getAction())) {
                mButtonEnable = false;
                // Standby is started with looping on, so it repeats until another clip replaces
                // it.
                String dir = getPointDir(mDataList.get(mCurrentIndex).getStandby());
                //等待答题状态下的话术
                playTeacherVideo(dir + "standby.mp4", "standby", true);
            } else if ("onStage".equals(recordData.getAction())) {
                // Finish is checked before the bounds test, so onStage on the last page finishes
                // the lesson but plays no video.
                checkFinishStudy("onStage");
                if (mCurrentIndex < mDataList.size() - 1) {
                    String src = getPointDir(mDataList.get(mCurrentIndex).getOnStage()) + "onStage.mp4";
                    if (boutiqueVideoPlayer.isPlaying()) {
                        return;
                    }
                    boutiqueVideoPlayer.setDataSource(new DataSource(src));
                    boutiqueVideoPlayer.seekTo(0);
                    boutiqueVideoPlayer.start();
                    boutiqueVideoPlayer.setVisibility(View.VISIBLE);
                }
            } else if ("clickCount".equals(recordData.getAction())) {
                studyCompletion(recordData.getClickCount(), recordData.getLevelClickCount());
            }
        }
    }

    private void studyCompletion(int clickCount, int levelClickCount) {
    }

    /**
     * Wraps an action as
     * {"cmd":"sendRecordDataToLaya","args":{"type":"playRecord","action":action,"data":data}} and
     * passes it to callLaya.
     */
    private void sendRecordDataToLaya(String action, JsonObject data) {
        JsonObject object = new JsonObject();
        object.addProperty("cmd", "sendRecordDataToLaya");
        JsonObject args = new JsonObject();
        args.addProperty("type", "playRecord");
        args.addProperty("action", action);
        args.add("data", data);
        object.add("args", args);
        callLaya(object);
    }

    //切换讲解视频
    private void changeLayaCourseWare(boolean next) {
        // Paging is refused with a toast until the native course state is PREPARED.
        if (!NativeCourseStateEnum.PREPARED.equals(mNativeStateEnum)) {
            LayaToastUtils.show(R.string.course_sort_ready);
            return;
        }
        // Audio is stopped now and again 200 ms later, so a sound started within that window is
        // stopped as well.
        getAudioPlayer().allStop();
        ViewUtils.runOnUiThreadDelayed(() -> {
            getAudioPlayer().allStop();
        }, 200);
        if (next) {
            // Next only acts while mButtonEnable is false; it plays the next page's example clip
            // under the "ready" tag, flips the flag and moves the page.
            if (!mButtonEnable) {
                if (mDataList != null && mDataList.size() > 0) {
                    boutiqueVideoPlayer.pause();
                    String dir = getPointDir(mDataList.get(mCurrentIndex+1).getExample());
                    playTeacherVideo(dir + "example.mp4", "ready", false);
                    mButtonEnable = !mButtonEnable;
                    checkpoint(mCurrentIndex+1);
                }
            }
        } else {
            boutiqueVideoPlayer.stop();
            setLayaVisible(true);
            boutiqueVideoPlayer.setVisibility(View.GONE);
            // When the index sits one past the end, going back lands on the page before the last:
            // with 5 pages, index 5 goes to checkpoint(3).
            if (mCurrentIndex == mDataList.size()) {
                checkpoint(mCurrentIndex - 2);
            } else {
                checkpoint(mCurrentIndex - 1);
            }
        }
    }

    /**
     * Locates the unpacked lesson from the resource config keyed by course id and game url, then
     * reads the page list of the layer named by "diff"; an IO failure is only logged and leaves
     * mDataList null.
     */
    private void initLauncher() {
        String gameUrl = mCourseId + "_" + mCourseGameUrl;
        ResourceConfigBean resourceConfigBean = mResourceBean.getResourceConfig(ChapterConfigEnum.COURSE_RECORD, gameUrl);
        mFilePath = LayaFileUtils.getRecordCoursePath() +
                File.separator + mCourseId +
                DownloadDirManager.getRecordLessonPath(resourceConfigBean.getUrl(), resourceConfigBean.getVersion());
        // Seeds the study interval start, which startAccumulateStudyTime resets again when the
        // timer begins.
        mStartTime = DateUtils.now().getTime();
        String path = mFilePath + File.separator + "record/play_record_config.json";
        LogUtil.log(TAG, "initLauncher checkpoint,path=" + path);
        try (Source source = Okio.source(new File(path))) {
            BufferedSource buffer = Okio.buffer(source);
            String jsonString = buffer.readString(StandardCharsets.UTF_8);
            RecordConfigBean recordConfigBean = new Gson().fromJson(jsonString, RecordConfigBean.class);
            String layeredKey = com.brarevik.layabox.utils.GsonUtils.getString(layeredAllData, "diff");

            mDataList = recordConfigBean.getPages(layeredKey);
            LogUtil.log(TAG, "initLauncher checkpoint,layeredKey=" + layeredKey + ", mDataList:" + (mDataList == null ? 0 : mDataList.size()));
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.log(TAG, "initLauncher exception " + e.getMessage());
        }
    }

    /**
     * Moves to a page: positions outside 0..size-1 are only logged and change nothing. For a valid
     * position it updates the index, label, buttons and saved progress, returns the camera layout
     * to the non-teacher state and sends the page's example.json to Laya.
     */
    private void checkpoint(int position) {
        if (mDataList == null) {
            LogUtil.log(TAG, "checkpoint, mDataList is null");
            return;
        }
        if (0 <= position && position < mDataList.size()) {
            mCurrentIndex = position;
            // Label is one-based; position 2 of 5 pages shows "3/5".
            String chapterStr = (mCurrentIndex + 1) + "/" + mDataList.size();
            setButtonStatus(mCurrentIndex);
            chapterText.setText(chapterStr);
            if (isNeedRecordGameUrl) {
                LocalStorage.putIntMP(TAG, COURSE_INDEX_KEY, mCurrentIndex);
            }
            changeVideoLocation(false);
            String examplePath = getPointDir(mDataList.get(position).getExample()) + "example.json";
            LogUtil.log(TAG, "checkPint sendRecordDataToLaya, sendData path:" + examplePath);
            // If example.json cannot be read, the page UI has already moved but Laya receives no
            // data for it.
            try (Source source = Okio.source(new File(examplePath))) {
                BufferedSource buffer = Okio.buffer(source);
                String jsonString = buffer.readString(StandardCharsets.UTF_8);
                JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
                LogUtil.log(TAG, "checkPint sendRecordDataToLaya,sendData jsonString:" + jsonString);
                sendRecordDataToLaya("sendData", jsonObject);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.log(TAG, "checkpoint, position=" + position);
        }
    }

    private void checkFinishStudy(String from) {
        LoggerWriter.i("检查学习是否完成， mCurrentIndex="+ mCurrentIndex +"， mDataList.size()="+mDataList.size() + ", from="+from);
        // Finishes on the last page or one past it; with 5 pages, index 4 or 5.
        if (mCurrentIndex >= mDataList.size() - 1) {
            finishStudy();
        }
    }

    /**
     * Runs its body once per fragment; it tells Laya to send click counts, resets the status retry
     * counter and posts the activity result.
     */
    private void finishStudy() {
        LogUtil.log(TAG, "完成学习 mUseCourseId=" + mUseCourseId + ",mLessonStep=" + lessonStep);
        if (mIsFinishStudy) {
            return;
        }
        mIsFinishStudy = true;
        sendRecordDataToLaya("clickCount", new JsonObject());
        mUpdateLessonRetryTimes = 0;
        setResult();
    }

    /**
     * The result carries the lesson step under "extra_lesson_status" and uses the AI-course-finish
     * result code.
     */
    private void setResult() {
        LogUtil.log(TAG, "完成学习，通知环节页");
        Intent intent = new Intent();
        intent.putExtra("extra_lesson_status", lessonStep);
        getActivity().setResult(AppConst.RESULT_CODE_LAYA_AI_COURSE_FINISH, intent);
    }


    /**
     * Refreshes page-button images and enablement for a position; tablets use the pad image set,
     * and previous is enabled only when the config allows it and the position is not 0.
     */
    private void setButtonStatus(int position) {
        if (mGo2PerPageEnable == null) {
            return;
        }
        if (nextChapterButton == null || preChapterButton == null){
            return;
        }
        if (AndroidUtils.checkIsTable()) {
            if (mGo2PerPageEnable) {
                preChapterButton.setImageResource(position == 0 ? R.mipmap.btn_aic_upon_pad : R.mipmap.btn_aic_upon_pre_pad);
            }
            nextChapterButton.setImageResource(position == mDataList.size() - 1 ? R.mipmap.btn_aic_next_pad : R.mipmap.btn_aic_next_pre_pad);
            nextChapterButton.setEnabled(position != mDataList.size() - 1);
        } else {
            if (mGo2PerPageEnable) {
                preChapterButton.setImageResource(position == 0 ? R.mipmap.btn_aic_upon : R.mipmap.btn_aic_upon_pre);
            }

            nextChapterButton.setImageResource(position == mDataList.size() - 1 ? R.mipmap.btn_aic_next : R.mipmap.btn_aic_next_pre);
        }
        preChapterButton.setEnabled(mGo2PerPageEnable ? position != 0 : false);
        // Next is disabled on the last page, so the next handler never reads beyond the end from
        // there.
        nextChapterButton.setEnabled(position != mDataList.size() - 1);
    }

    /**
     * 老师摄像头图层控制
     * isTeacherUp true：显示老师 反之摄像头
     */
    private void changeVideoLocation(boolean isTeacherUp) {
        // A request for the layout already shown is ignored, so checkpoint can call this on every
        // page without pausing playback.
        if (mIsTeacherUp == isTeacherUp) {
            return;
        }
        // Playback is paused around the swap and resumed after refreshLayaShadowLocation has moved
        // the views.
        pause();
        mIsTeacherUp = isTeacherUp;
        refreshLayaShadowLocation();
        resume();
    }


    //初始化摄像头
    private void startStudentCamera() {
        if (mInitStudentCamera) return;
        mInitStudentCamera = true;
        // The provider future completes later; the listener runs on the main executor, and any
        // failure is only logged.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(getContext());

        cameraProviderFuture.addListener(new Runnable() {
            @Override
            @SuppressLint("RestrictedApi")
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    bindStudentCamera(cameraProvider);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(TAG, "startStudentCamera exception：" + e.getMessage());
                }
            }
        }, ContextCompat.getMainExecutor(getContext()));
    }

    public void bindStudentCamera(@NonNull ProcessCameraProvider cameraProvider) {
        int displayRotation = studentPreview.getDisplay().getRotation();
        // For this one build model the preview uses compatible mode and rotation 0 instead of the
        // display rotation.
        if ("23043RP34C".equals(Build.MODEL)) {
            studentPreview.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
            displayRotation = 0;
        }
        Preview preview = new Preview.Builder()
                .setTargetRotation(displayRotation)
                .build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build();
        preview.setSurfaceProvider(studentPreview.getSurfaceProvider());
        // CameraX binds the front camera's preview to this fragment's lifecycle, so the camera
        // follows its start and stop.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview);
    }

    private void resume() {
        if (null != boutiqueVideoPlayer)
            boutiqueVideoPlayer.resume();
        if (null != teacherVideoPlayer)
            teacherVideoPlayer.resume();

    }

    /**
     * The plot video is only paused while it is visible; audio is paused through pauseAudio.
     */
    private void pause() {
        if (null != teacherVideoPlayer) teacherVideoPlayer.pause();
        pauseAudio();
        if (null != boutiqueVideoPlayer) {
            if (boutiqueVideoPlayer.getVisibility() == View.VISIBLE) {
                boutiqueVideoPlayer.pause();
            }
        }
    }

    /**
     * Joins the lesson root, "record" and a page folder with a trailing separator; mFilePath "/a"
     * and "p1" give "/a/record/p1/".
     */
    private String getPointDir(String dir) {
        return mFilePath + File.separator + "record" + File.separator + dir + File.separator;
    }

    //播放老师视频
    private void playTeacherVideo(String path, String tag, boolean isLoop) {
        LogUtil.log(TAG, "playTeacherVideo, path= " + path + ", tag=" + tag + ", isLoop=" + isLoop);
        // A nextSum clip whose file is missing is skipped: the tag is recorded and mButtonEnable
        // is set to true without starting the player, so no completion event follows.
        if (!StringUtils.isEmpty(tag) && tag.equals("nextSum")) {
            boolean teacherVideoExits = new File(path).exists();
            if (!teacherVideoExits) {
                mVideoTag = tag;
                mIsLoopVideo = false;
                mButtonEnable = true;
                return;
            }
        }
        mVideoTag = tag;
        mIsLoopVideo = isLoop;
        teacherVideoPlayer.setDataSource(new DataSource(path));
        // Clips start from position 1 rather than 0.
        teacherVideoPlayer.seekTo(1);
        teacherVideoPlayer.start();
    }

    /*更新课件状态*/
    private void updateLessonStatus() {
        LogUtil.log(TAG, "完成学习，更新状态 mUseCourseId=" + mUseCourseId);
        UpdateLessonStatusRequest2 request = new UpdateLessonStatusRequest2(
                mCourseCategoryId,
                lessonStep,
                mUseCourseId
        );

        RequestUtil.RequestInner.execute(mModel.updateLessonStatus(request), new NetworkCallback<UpdateLessonStatusResponse>() {
            @Override
            public void onSuccess(UpdateLessonStatusResponse response) {
                LogUtil.log(TAG, "完成学习，更新状态 onSuccess=" + response.toString());

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onBizFail(int errorCode, String message, Object errorData) {
                if (mUpdateLessonRetryTimes++ < 10) {
                    LogUtil.log(TAG, "onBizFail，更新状态 mUseCourseId=" + mUseCourseId + ">>>> code=" + errorCode + ">>>>message：" + message);
                    updateLessonStatus();
                }
            }
        }, null);
    }

    /**
     * 点击返回按钮
     */
    private void onBackQuite() {
        if (mIsFinishStudy) {
            viewStayReport();
            callExitPage();
        } else {
            if (quitCourseDialog != null && !quitCourseDialog.isShowing()) {
                quitCourseDialog.showDialog();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        onBackQuite();
        // Returning true consumes every back press, so leaving always goes through onBackQuite.
        return true;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == backButton.getId()) {
            onBackQuite();
        }


    }

    /**
     * Creates the fragment without arguments, so onCreate skips reading them.
     */
    public static ISupportFragment getInstance() {
        return new AiRecordCourseFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mRestartPage tells onResume to re-sync; pausing also stops the timer, flushes the
        // pending study time and reports segment and view stay.
        mRestartPage = true;
        pause();
        LogUtil.log(TAG, "统计学习时长，pause");
        closeStudyTimer();
        accumulateStudyTime();
        segmentLengthReport();
        // 看课时长上报
        viewStayReport();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mRestartPage)
            return;
        // A visible but paused plot video is simply resumed; otherwise the current page is
        // reloaded.
        if (null != boutiqueVideoPlayer && boutiqueVideoPlayer.getVisibility() == View.VISIBLE && !boutiqueVideoPlayer.isPlaying()) {
            resume();
        } else {
            // The argument equals the old index while mCurrentIndex drops by one first: index 2
            // gives checkpoint(2), which sets it back to 2; index 5 of 5 pages gives
            // checkpoint(5), which is ignored and leaves the index at 4.
            checkpoint(--mCurrentIndex + 1);
        }
        LogUtil.log(TAG, "统计学习时长，resume");
        startAccumulateStudyTime();
        mRestartPage = false;
        // Restarts the view-stay span after the resume work.
        viewStayduration = System.currentTimeMillis();
    }

    @Override
    public BaseLayaLaunchProvider createLaunchProvider() {
        return new BaseLayaLaunchProvider(launcher) {
            @Override
            public int getCourseType() {
                // This course runs as launch type 9 with no study-info or launch data.
                return 9;
            }

            @Override
            public JsonObject getStudyInfoData() {
                return null;
            }

            @Override
            public JsonObject getLaunchData() {
                return null;
            }
        };
    }

    @Override
    public FrameLayout getLayoutView() {
        return layaShadowFlow;
    }

    @Override
    public String getLayoutGameUrl() {
        launcher = LauncherEnum.RECORD;
        return "file://" +
                LayaFileUtils.getRecordCoursePath() +
                File.separator +
                mCourseId +
                File.separator +
                "index.js?course=" + mCourseGameUrl +
                "&loadResMode=1";
    }

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // Built lazily once and cached, so every caller gets the same listener.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                @Override
                public void getRecordData(String recordDataJsonString) {
                    recordMsgAction(recordDataJsonString);
                }

                @Override
                public void videoFilePath(String videoTag, String path, boolean isAutoPlay, boolean fill, boolean hide) {
                    // Laya passes a path relative to this course's folder; any playing video is
                    // stopped before the new source loads from position 1, and it starts only when
                    // autoplay is set.
                    String playPath = LayaFileUtils.getRecordCoursePath() + File.separator + mCourseId + File.separator + path;
                    LogUtil.log(TAG, "OnCourseCallNativeListener laya json data is path :" + path + ",autoplay is " + isAutoPlay);
                    if (boutiqueVideoPlayer.isPlaying()) {
                        boutiqueVideoPlayer.pause();
                        boutiqueVideoPlayer.stop();
                    }
                    boutiqueVideoPlayer.setDataSource(new DataSource(playPath));
                    boutiqueVideoPlayer.seekTo(1);
                    if (isAutoPlay) {
                        boutiqueVideoPlayer.start();
                    }
                }

                @Override
                public void hiddenVideo() {
                    // Laya is shown again before the plot video is stopped and hidden.
                    setLayaVisible(true);
                    if (boutiqueVideoPlayer.isPlaying()) {
                        boutiqueVideoPlayer.stop();
                    }
                    boutiqueVideoPlayer.setVisibility(View.GONE);
                }

                @Override
                public void finishLoading() {
                    super.finishLoading();
                    endCloudAnim(() -> {
                    });
                    removeAllMask();
                }

                @Override
                public void setCourseState(NativeCourseStateEnum state) {
                    // Only the first PREPARED state restores progress; a saved index beyond the
                    // last page falls back to 0, so 7 with 5 pages becomes 0.
                    if (!isLaunchInit && NativeCourseStateEnum.PREPARED == state) {
                        if (isNeedRecordGameUrl) {
                            mCurrentIndex = LocalStorage.getIntMP(TAG, COURSE_INDEX_KEY, 0);
                            if (mDataList != null && mDataList.size() > 0) {
                                if (mCurrentIndex > mDataList.size() - 1) {
                                    mCurrentIndex = 0;
                                }
                            } else {
                                LogUtil.log(TAG, "OnCourseCallNativeListener setCourseState(): mDataList == null");
                            }
                        }
                        // Loads the restored page, starts the study timer and hides the camera
                        // placeholder, then flips isLaunchInit to true so this block never runs
                        // again.
                        checkpoint(mCurrentIndex);
                        startAccumulateStudyTime();
                        studentVideoImage.setVisibility(View.GONE);
                        isLaunchInit = !isLaunchInit;
                    }
                }

                @Override
                public boolean playSound(String name, String url) {
                    // Sound names are resolved under this course's folder; the call always returns
                    // true.
                    String path = LayaFileUtils.getRecordCoursePath() + File.separator + mCourseId + File.separator + name;
                    getAudioPlayer().loadPlaySoundEffects(path, url);
                    return true;
                }
            };
        }
        return mOnCourseCallNativeListener;

    }

    /**
     * 统计学习时长
     */
    private void startAccumulateStudyTime() {
        if (mStudyTimeDisposable != null) {
            return;
        }
        LoggerWriter.i("统计学习时长，开启定时器，每：" + 30 + "s 轮询一次");
        mStartTime = System.currentTimeMillis();
        Observable.interval(STUDY_TIMER_INTERVAL, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(autoDispose())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The disposable is kept here so closeStudyTimer and the running check can
                        // reach it.
                        mStudyTimeDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LoggerWriter.i("统计学习时长，Long:" + aLong);
                        accumulateStudyTime();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        closeStudyTimer();
                    }
                });

    }

    public void closeStudyTimer() {
        LoggerWriter.i("统计学习时长，关闭定时器");
        if (mStudyTimeDisposable != null) {
            mStudyTimeDisposable.dispose();
            mStudyTimeDisposable = null;
        }
    }

    /**
     * Sends whole seconds since mStartTime and moves the start to now; 61,500 ms gives 61, and the
     * 500 ms remainder is not carried over.
     */
    public void accumulateStudyTime() {
        long currentTime = System.currentTimeMillis();
        long sendTime = (currentTime - mStartTime) / 1000;
        mStartTime = currentTime;
        LoggerWriter.i("统计学习时长， sendTime=" + sendTime);
        AccumulateStudyTimeRequest accumulateStudyTimeRequest = new AccumulateStudyTimeRequest(mUseCourseId,
                0,
                sendTime,
                0);
        RequestUtil.RequestInner.execute(mModel.accumulateStudyTime(accumulateStudyTimeRequest), null, null);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void callExitPage() {
        segmentLengthReport();
        viewStayReport();
        closeStudyTimer();
        accumulateStudyTime();
        super.callExitPage();
    }

    @Override
    public void onCanExit() {
        try {
            teacherVideoPlayer.stopPlayback();
            boutiqueVideoPlayer.stopPlayback();
        } catch (RuntimeException re) {
        }
        super.onCanExit();
    }

    /**
     * Adds the milliseconds since the segment start to the bean's running segment length and
     * reports the segment end; nothing happens without a bean or while the start is 0.
     */
    private void segmentLengthReport() {
        // 课程环节进入、退出
        if (go2MarkExtBean != null) {
            if (segmentLength != 0) {
                long segLength = System.currentTimeMillis() - segmentLength;
                segLength = go2MarkExtBean.getSegmentLength() + segLength;
                go2MarkExtBean.setSegmentLength(segLength);
                MarsUtil.go2CourseSegmentEnd(mLesson, go2MarkExtBean);
            }
        }
    }

    /**
     * Adds whole seconds since viewStayduration to the bean's duration and reports the view stay;
     * skipped when no bean was passed in.
     */
    private void viewStayReport() {
        // 课程看课时长计算
        if (go2MarkExtBean != null) {
            long seconds = go2MarkExtBean.getDuration() + (System.currentTimeMillis() - viewStayduration) / 1000;
            go2MarkExtBean.setDuration(seconds);
            MarsUtil.go2AppViewStay(mLesson, go2MarkExtBean);
        }
    }

    /**
     * Implemented by the host to move on to the next lesson segment; the finish dialog's next
     * action calls it after the reports.
     */
    public interface OnNextCourseListener {
        void nextCourse();
    }

    /**
     * Without a listener, the finish dialog's next action does nothing.
     */
    public void setOnNextCourseListener(OnNextCourseListener onNextCourseListener) {
        this.onNextCourseListener = onNextCourseListener;
    }
}
