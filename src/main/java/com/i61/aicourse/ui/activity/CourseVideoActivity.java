/*
 * Hosts a course lesson that runs as a web page on top of a native video player. It first preloads
 * the lesson's audio, static, video and game resources, then loads the page and lets the page
 * drive playback through named messages. initData reads the lesson from the launch intent,
 * initView sets the wait flags and creates the player, and initGifView either shows a download
 * card or calls setupWebView straight away. The four volatile wait flags are shared by the
 * download listeners, the timers and the UI, and the page loads only once isCacheComplete sees all
 * of them cleared. Playback, download, zip, projection and sensor events go back to the page as
 * native messages, while load and download outcomes collect in trackParams and loadParams for log
 * reports.
 */
package com.i61.aicourse.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.braririo.log.LogUtil;
import com.braririo.util.ChannelUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.NumberUtils;
import com.braririo.util.RxTimer;
import com.braririo.util.SimpleRxUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;
import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.ChapterConfigEnum;
import com.brarevik.layacoursedownload.DownloadErrorType;
import com.brarevik.layacoursedownload.ResourceConfigBean;
import com.brarevik.layacoursedownload.ResourceType;
import com.brarevik.layacoursedownload.listener.DownloadCallback;
import com.i61.aicourse.AiCourseManger;
import com.i61.aicourse.R;
import com.i61.aicourse.contract.CourseVideoContract;
import com.i61.aicourse.entity.AICourseResourceBean;
import com.i61.aicourse.entity.CourseChapter;
import com.i61.aicourse.entity.CourseConfig;
import com.i61.aicourse.entity.PublicConfig;
import com.i61.aicourse.entity.RecordChapterConfig;
import com.i61.aicourse.entity.ResourceItem;
import com.i61.aicourse.ext.CourseVideoExtKt;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.layadownload.CourseManager;
import com.i61.aicourse.layadownload.DownloadDirManager;
import com.i61.aicourse.message.dispatcher.MessageDispatcher;
import com.i61.aicourse.presenter.CourseVideoPresenter;
import com.i61.aicourse.ui.view.CircleClipView;
import com.i61.aicourse.ui.view.video.AspectRatio;
import com.i61.aicourse.ui.view.video.AutoVideoTextureView;
import com.i61.ailesson.projector.DlnaScreenManager;
import com.i61.ailesson.projector.event.ProjectionBrowserEvent;
import com.i61.ailesson.projector.event.ProjectionPlayInfoEvent;
import com.i61.ailesson.projector.event.ProjectionPlayerEvent;
import com.i61.ailesson.projector.event.SyncProjectionStartPlayingEvent;
import com.i61.aimedia.CacheUtil;
import com.i61.aimedia.ExoPlayerUtil;
import com.i61.aimedia.download.ExoPlayerDownload;
import com.i61.aimedia.entity.VideoMediaInfo;
import com.i61.aimedia.entity.local.VideoInfo;
import com.i61.aimedia.manager.CacheManager;
import com.i61.aimedia.widget.DownloadDialog;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.DialogUtil;
import com.i61.aiutil.constant.CourseConstant;
import com.i61.aiutil.entity.bean.CourseBean;
import com.i61.aiutil.entity.bean.CourseEventProperties;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.aiutil.entity.bean.QueryUserCourseData;
import com.i61.aiutil.manager.ParentMonitorManager;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.aiutil.net.logserver.AliYunLogTypeEnum;
import com.i61.aiutil.net.logserver.AliyunLogReport;
import com.i61.aiutil.utils.EditActivityDataHolder;
import com.i61.aiutil.utils.MemoryUsedInfoUtil;
import com.i61.base.constant.AppConst;
import com.i61.base.base.ActivityManager;
import com.i61.base.util.EyeProtectionManager;
import com.i61.base.util.GlideUtil;
import com.i61.base.util.GyroscopeSensorHelper;
import com.i61.base.util.NetWorkUtils;
import com.i61.base.util.NetworkSpeedUtils;
import com.i61.base.widget.PermissionDialog;
import com.i61.base.widget.progressBar.CircularProgressBar;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.File;
import java.io.Serializable;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Opened by its router path. The presenter is created at the end of initData. The view contract
 * callbacks deliver the game resource list, upload results and request failures.
 */
@Route(path = "/aicourse/CourseVideoActivity")
public class CourseVideoActivity extends BaseWebActivity<CourseVideoPresenter> implements CourseVideoContract.View {

    /**
     * Percent at which the download check timer treats the preloaded lesson video as finished. It
     * is compared with getPercentDownloaded, which reports on a 0 to 100 scale, so a download at
     * 99.2 ends the wait.
     */
    public final static float DOWNLOAD_VIDEO_RATIO_PERCENTAGE = 99f;
    /**
     * Threshold used in initView on the same 0 to 100 scale. A stored download of the lesson video
     * at 0.1 percent or more means the video is not waited for before the page loads.
     */
    public final static float DOWNLOAD_VIDEO_RATIO = 0.1f;
    public final static long DOWNLOAD_TIME_OUT = 30 * 1000;
    /**
     * How long the buffering indicator may stay up, 10,000 ms, before the one-shot buffer timer
     * shows the slow or no-network dialog and plays the matching bundled clip.
     */
    public final static long BUFFER_TIMEOUT = 10 * 1000;

    /**
     * Delay, 8,000 ms, after the page starts loading. If the page has not reported loaded by then,
     * loadGameTimer pauses and resumes the web service and records isResumeJs as 1 in the load
     * report.
     */
    public final static int LOAD_GAME_TIME_OUT = 8 * 1000;

    // 状态保存参数
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_POSITION = "position";
    /**
     * Despite its name, this key saves hasVideoSource across activity recreation, next to the
     * auto-play flag and the position.
     */
    private static final String KEY_VERSION = "key_version";
    // 页面启动参数
    public final static String USER_COURSE_ID = "userCourseId";
    public final static String COURSE_TIME = "course_time";
    public final static String COURSE_SOURCE = "course_source";
    /**
     * Intent extra holding the lesson as JSON. initData parses it and takes the user course id,
     * resource URLs, titles and category from it; the id replaces the one read from the
     * USER_COURSE_ID extra.
     */
    public final static String LESSON_INFO = "lesson_info";
    /**
     * Position of the lesson in its list, read with a default of 1. It goes to every tracking call
     * and is forwarded when a nested course is opened.
     */
    public final static String LOCATION_ORDER = "location_order";

    /**
     * Intent extra for the orientation to restore in onDestroy. The static preOrientation keeps -1
     * when no value was given, and onDestroy then leaves the orientation alone.
     */
    public final static String PRE_ORIENTATION = "pre_orientation";
    private final String TAG = getClass().getSimpleName();
    /**
     * Subscriptions that onDestroy disposes and then clears.
     */
    private final List<Disposable> mUploadDisposeList = new ArrayList<>();
    public TextView stageText;
    public LinearLayout themeTableLayout;
    public TextView themeTableText;
    public MessageDispatcher messageDispatcher;
    public TextView numText;
    public TextView titleText2;
    public TextView unlockTimeText;
    public View courseCard, downloadArea;
    public CircleClipView downloadImage;
    public TextView downloadTipsText;
    public CircularProgressBar downloadProgressBar;
    public ImageView coverImage;
    public LottieAnimationView loadingAnimation;
    public ImageView categoryImage;
    public ImageView backImage;
    public TextView bufferSpeedText;
    // 最近一次 seek 的目标位置
    public long seekPosition;
    public LottieAnimationView bufferAnimation;
    public ExoPlayerUtil playerUtil;
    public String markUrl;
    public Lesson lesson;
    public long categoryId;
    public String courseTypeName;
    public String courseTime;
    public String lessonNum;
    /**
     * Set true when the user taps download and false in onCacheComplete. The game download
     * callback shows progress and completes the card only while it is true, and
     * afterCheckResources starts the game download only when it is true or a retry is running.
     */
    public volatile boolean startDownload;
    // 用户行为埋点
    public MarsUtil marsUtil = new MarsUtil();
    //预加载：点击下载时间
    public long preloadTime;
    //预加载：视频开始下载时间
    public long videoDownloadStartTime;
    //预加载：media开始下载时间
    public long mediaDownloadStartTime;
    //预加载：static开始下载时间
    public long staticDownloadStartTime;
    //视频开始播放时间
    public volatile long playStartTime;
    /**
     * Reset when the user taps download, and on a retry that follows no cache failure.
     */
    public long downloadStartTime;
    // 下载进度弹窗
    public DownloadDialog downloadDialog;
    // 是否有课程视频
    public boolean hasVideoSource;
    // 下载失败, 缓冲失败
    public boolean cacheFailedFlag;
    /**
     * Audio and static resource URLs from the lesson. Each is cached through cacheResource with
     * its own listener, at first on the download tap and again on retry after a failure.
     */
    public String staticUrl, mediaUrl;
    /**
     * Pending-resource flags. initView sets each one when that resource still needs caching, and
     * its completion path clears it. Caching starts on an io scheduler and timers read the flags
     * on the main thread, so they are volatile.
     */
    public volatile boolean waitMediaResource;
    public volatile boolean waitStaticResource;
    public volatile boolean waitVideoResource;
    //缓冲速度
    public long bufferSpeed;
    /**
     * True when the lesson's subCourseType is 2. Such lessons also preload game resources, and
     * simplifyWebUrl then passes the chapter game URLs to the page as gameUrlArray.
     */
    public boolean isSubCourse;
    // 等待游戏化资源下载
    public volatile boolean waitLayaResource;
    /**
     * Time of the download tap. onCacheComplete reports the elapsed time since then as
     * downloadTime.
     */
    public long clickDownloadTime = 0;
    //视频开始加载时间
    public long videoLoadStartTime;
    //缓冲开始时是否处于自动播放
    public boolean loadingFlag;
    public CourseEventProperties eventProperties = new CourseEventProperties();
    /**
     * Filled by simplifyWebUrl from lesson fields and the URL query. The page fetches it with the
     * getToWebTTParams message.
     */
    public HashMap<String, Object> jsParams = new HashMap<>();
    /**
     * Fields for the download log report. The download listeners add their state and error
     * entries; cacheFailed and onCacheComplete send the whole map.
     */
    public ArrayMap<String, String> trackParams = new ArrayMap<>(16);
    /**
     * Fields for the page load report. It is sent once with loadState 1 from onLoadGameSuccess, or
     * with loadState 0 from onLoadGameFail when the activity stops before the page reports loaded.
     */
    public ArrayMap<String, String> loadParams = new ArrayMap<>(16);
    public long loadGameStartTime = 0;
    /**
     * Last action name from the page, with its msg parameter appended when parameters exist.
     * onLoadGameFail reports it as errorMsg.
     */
    public String lastErrorMsg = "";
    public LinearLayout networkSlowTips;
    public int locationOrder;
    public String courseImageUrl;
    public String courseTitle;
    public String courseSource;
    /**
     * Set when the page sends removeInitLoading. While it stays false, onStop reports a load
     * failure.
     */
    public boolean gameLoaded = false;
    private TrackGroupArray lastSeenTrackGroupArray;
    private AutoVideoTextureView playerView;
    private ViewGroup mRootView;
    private SensorManager mSensorManager;
    private NetworkSpeedUtils networkSpeedUtils;
    private List<String> mLayaGrameUrlArray;
    /**
     * -1 until initData reads it from the intent extra or from the lesson.
     */
    private long mUserCourseId = -1;
    private int mRetryTime = 0;
    private long staticResourceProgress;
    private long mediaResourceContentLength;
    private long mediaResourceProgress;
    private long staticResourceContentLength;
    private long videoResourceContentLength;
    /**
     * Highest combined percent shown so far, so updateDownloadProgress never moves the bar
     * backwards.
     */
    private int tempProgress;
    private View maskLayer;
    /**
     * Time of the last accepted uploadWork message, used for the one-second debounce.
     */
    private long editActlastClickTime = 0;
    private Disposable mDisposable;
    //视频开始缓冲时间
    public long videoBufferStartTime;
    private long startPosition;
    private boolean startAutoPlay;
    /**
     * State from the previous player callback. It lets the listener detect a buffering-to-ready
     * change and report the end of playback only once.
     */
    private int mPlaybackState;
    private AliyunLogReport mAliyunLogReport;
    /**
     * URL currently loaded into the player. Both startPlay overloads return early while it is
     * null.
     */
    private String mVideoUrl;
    /**
     * Lesson video URL. It is preloaded before the page loads and becomes mVideoUrl when
     * setupWebView first starts playback.
     */
    private String mDownloadVideoUrl;
    public ExoPlayerUtil.SpeedListener speedListener = new ExoPlayerUtil.SpeedListener() {
        @Override
        public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded,
                                        long bitrateEstimate) {

            // bitrateEstimate is in bits per second. Shifting right by 13 divides by 8192, which
            // gives kibibytes per second, so 1,638,400 becomes 200.
            bufferSpeed = bitrateEstimate >> 13;
            // The text is refreshed only while it is visible, which showBufferContent and
            // hideBufferContent control.
            if (bufferSpeedText != null && bufferSpeedText.isShown()) {
                bufferSpeedText.setText(getString(R.string.buffer_speed, bufferSpeed));
            }
        }
    };

    /**
     * Repeating 1 s timer that pushes progress and speed of page-requested video downloads to the
     * page; checkDownloadStatus starts it.
     */
    public RxTimer downloadStatusTimer = new RxTimer();
    /**
     * Repeating 1 s timer started on the download tap. It polls until isCacheComplete and then
     * loads the page.
     */
    public RxTimer downloadCheckTimer = new RxTimer();

    /**
     * One-shot timer armed by showBufferContent and stopped when buffering ends or the mask is
     * shown.
     */
    public RxTimer bufferTimer = new RxTimer();
    public RxTimer loadGameTimer = new RxTimer();//加载课程超时计时

    public SensorEventListener orientationSensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Runs on every accelerometer event. sendOrientationChangeToH5 drops events whose
            // display rotation has not changed.
            sendOrientationChangeToH5();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * Player state codes for the page. initView throttles it so only the last value in each 100 ms
     * window is sent.
     */
    public PublishSubject<Integer> playStateSubject = PublishSubject.create();
    /**
     * Listener for the audio resource cache. It records size and progress for the combined bar,
     * clears waitMediaResource on success and raises the retry dialog on error.
     */
    public CacheUtil.DownloadListener mediaDownloadListener = new CacheUtil.DownloadListener() {

        @Override
        public void fetchStart(DownloadTask task, long totalLength) {
            LogUtil.log("mediaResourceContentLength:" + totalLength);
            // Denominator for updateDownloadProgress, and a value the slow-network check waits for
            // before judging speed.
            mediaResourceContentLength = totalLength;
        }

        @Override
        public void onComplete() {
            marsUtil.trackCourseDownloadEnd(lesson, locationOrder, courseSource, "音频", mediaUrl, String.valueOf(System.currentTimeMillis() - mediaDownloadStartTime));

            // Completion only clears the flag. The one-second check timer then sees
            // isCacheComplete and loads the page.
            waitMediaResource = false;
            trackParams.put("mediaSourceState", "1");
        }

        @Override
        public void onError(String msg) {
            LogUtil.slsError(TAG, "mMediaDownloadListener.onError:" + msg);
            trackParams.put("mediaSourceState", "0");
            trackParams.put("mediaSourceErrorMsg", msg);
            cacheFailed();
        }

        @Override
        public void onProgress(long totalBytesRead) {
            LogUtil.log("mediaResourceProgress:" + totalBytesRead);
            mediaResourceProgress = totalBytesRead;
            // Progress can arrive off the main thread, so the view update is posted to it.
            ThreadUtils.runOnUiThread(()->
                    {
                        updateDownloadProgress();
                    });
        }

        @Override
        public void onReady() {
            // Start time for the duration reported in onComplete.
            mediaDownloadStartTime = System.currentTimeMillis();
            marsUtil.trackCourseDownload(lesson, locationOrder, courseSource, "音频", mediaUrl);
        }
    };

    /**
     * Same flow as the audio listener, for the static resource and waitStaticResource.
     */
    public CacheUtil.DownloadListener staticDownloadListener = new CacheUtil.DownloadListener() {

        @Override
        public void fetchStart(DownloadTask task, long totalLength) {
            LogUtil.log("staticResourceContentLength:" + totalLength);
            staticResourceContentLength = totalLength;
        }

        @Override
        public void onComplete() {
            marsUtil.trackCourseDownloadEnd(lesson, locationOrder, courseSource, "物料", staticUrl, String.valueOf(System.currentTimeMillis() - staticDownloadStartTime));

            waitStaticResource = false;
            trackParams.put("staticSourceState", "1");
            LogUtil.log(TAG, "mStaticDownloadListener.onComplete" + waitStaticResource);
        }

        @Override
        public void onError(String msg) {
            LogUtil.slsError(TAG, "mStaticDownloadListener.onError:" + msg);
            trackParams.put("staticSourceState", "0");
            trackParams.put("staticSourceErrorMsg", msg);
            cacheFailed();
        }

        @Override
        public void onProgress(long totalBytesRead) {
            LogUtil.log("staticResourceProgress:" + totalBytesRead);
            staticResourceProgress = totalBytesRead;
            ThreadUtils.runOnUiThread(()->
                    {
                        updateDownloadProgress();
                    });
        }

        @Override
        public void onReady() {
            staticDownloadStartTime = System.currentTimeMillis();
            marsUtil.trackCourseDownload(lesson, locationOrder, courseSource, "物料", staticUrl);
        }
    };
    private long videoResourceProgress;
    /**
     * Resizes the texture view to the video's reported size.
     */
    private VideoListener mVideoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // Zero sizes are skipped so the view is never sized to nothing.
            if (width == 0 || height == 0) {
                return;
            }
            playerView.updateVideoSize(width, height);
        }
    };
    /**
     * Prefix that getAssetUri joins with the clip names below to play bundled audio.
     */
    public static final String ASSET_PATH = "//android_asset/";
    public static final String OPEN_COCOS_COURSE = "openCocosCourse";
    public static final String NO_NETWORK_MP3 = "mp3/nonetwork.mp3";
    public static final String SLOW_MP3 = "mp3/slow.mp3";
    // 加载gif动画
    private View mLayGameWebLoading;
    /**
     * Mirrors the download manager's waiting-for-requirements state;
     * onWaitingForRequirementsChanged updates it and onIdle reads it.
     */
    public boolean isWaitingRequirements = false;
    /**
     * Registered with ExoPlayerDownload in initView and removed in onDestroy. Besides logging,
     * each download change refreshes the preload bar and runs checkDownloadStatus.
     */
    public DownloadManager.Listener downloadManagerListener = new DownloadManager.Listener() {
        private static final String TAG = "DownloadManager ";

        @Override
        public void onInitialized(DownloadManager downloadManager) {
            LogUtil.log(TAG + "onInitialized: "
                    + getDownloadManagerInfo(downloadManager));
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            LogUtil.log("onDownloadChanged.request:" + download.request.uri + ", state:" + download.state);
            LogUtil.log(TAG + "onDownloadChanged: " + getDownloadInfo(download));
            updateDownloadProgress();
            checkDownloadStatus(download);
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            LogUtil.log(TAG + "onDownloadRemoved: downloadManager: "
                    + getDownloadManagerInfo(downloadManager) + " , download: "
                    + getDownloadInfo(download));
        }

        @Override
        public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
            LogUtil.log(TAG + "onDownloadsPausedChanged: " + getDownloadManagerInfo(downloadManager)
                    + " ,isDownloadsPaused: " + downloadsPaused);
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            LogUtil.log(TAG + "onIdle: " + getDownloadManagerInfo(downloadManager));
            // If the manager goes idle while downloads wait on requirements, Requirements(0) drops
            // every requirement so queued downloads can run.
            if (isWaitingRequirements) {
                LogUtil.log(TAG + "onIdle: isWaitingForRequirements" + isWaitingRequirements);
                if (null != downloadManager) {
                    LogUtil.log(TAG + "onIdle: downloadManager.setRequirements");
                    downloadManager.setRequirements(new Requirements(0));
                }
            }
        }

        @Override
        public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
            LogUtil.log(TAG + "onWaitingForRequirementsChanged: "
                    + getDownloadManagerInfo(downloadManager) + " , waiting: "
                    + waitingForRequirements);
            isWaitingRequirements = waitingForRequirements;
            // Recorded as 1 or 0 in the download report.
            trackParams.put("isWaitingForReq", waitingForRequirements ? "1" : "0");
        }

        @Override
        public void onRequirementsStateChanged(DownloadManager downloadManager,
                                               Requirements requirements, int notMetRequirements) {
            LogUtil.log(TAG + "onRequirementsStateChanged: dowloadManager: "
                    + getDownloadManagerInfo(downloadManager) + " ,requirement: "
                    + getRequirementInfo(requirements) + " , notMetR: " + notMetRequirements);
        }

        // Builds a multi-line dump of the manager and of each current download, for logging only.
        private String getDownloadManagerInfo(DownloadManager dManager) {
            if (null == dManager) return "emptyDownloadManagerInfo";
            StringBuilder sBuilder = new StringBuilder();
            toStringLine(sBuilder, "\n", "", "DownloadManagerInfo:");
            toStringLine(sBuilder, "\t", "isCurPaused:", dManager.getDownloadsPaused());

            List<Download> curDownloads = dManager.getCurrentDownloads();
            if (null != curDownloads) {
                for (int i = 0; i < curDownloads.size(); i++) {
                    Download download = curDownloads.get(i);
                    if (download != null) {
                        toStringLine(sBuilder, "\t", "download-", i + 1, ":", getDownloadInfo(download));
                    }
                }
            }
            return sBuilder.toString();
        }

        // Besides formatting, this overwrites videoResourceContentLength with this download's
        // length. Logging a download therefore changes the value the slow-network check reads.
        private String getDownloadInfo(Download download) {
            if (null == download) return "empty download";

            StringBuilder sBuilder = new StringBuilder();
            toStringLine(sBuilder, "\n", "", "downloadInfo:");

            toStringLine(sBuilder, "\t", "state:", download.state);
            toStringLine(sBuilder, "\t", "startTimeMs:", download.startTimeMs);
            toStringLine(sBuilder, "\t", "updateTimeMs:", download.updateTimeMs);
            toStringLine(sBuilder, "\t", "contentLength:", download.contentLength);
            toStringLine(sBuilder, "\t", "stopReason:", download.stopReason);
            toStringLine(sBuilder, "\t", "failureReason:", download.failureReason);
            toStringLine(sBuilder, "\t", "isTerminalState:", download.isTerminalState());
            toStringLine(sBuilder, "\t", "getBytesDownloaded:", download.getBytesDownloaded());
            toStringLine(sBuilder, "\t", "getPercentDownloaded:", download.getPercentDownloaded());

            DownloadRequest downloadRequest = download.request;
            if (null != downloadRequest) {
                toStringLine(sBuilder, "\t", "DownloadRequest:");
                toStringLine(sBuilder, "\t\t", "uri:", null == downloadRequest.uri ? "emptyUri" :
                        downloadRequest.uri.toString());
                toStringLine(sBuilder, "\t\t", "customCacheKey:",
                        null == downloadRequest.customCacheKey ? "empty" : downloadRequest.customCacheKey);
            }
            videoResourceContentLength = download.contentLength;
            return sBuilder.toString();
        }

        private String getRequirementInfo(Requirements requirements) {
            if (null == requirements) return "empty requirements";
            return "getRequirements: " + requirements.getRequirements()
                    + "\nisNetworkRequired: " + requirements.isNetworkRequired()
                    + "\nisUnmeteredNetworkRequired: " + requirements.isUnmeteredNetworkRequired()
                    + "\nisChargingRequired: " + requirements.isChargingRequired()
                    + "\nisIdleRequired: " + requirements.isIdleRequired() + "\n";
        }

        // Appends the indent, each value in order and a newline; toStr does the work with any
        // ending.
        private void toStringLine(StringBuilder builder, String tabs, Object... values) {
            toStr(builder, tabs, "\n", values);
        }

        private void toStr(StringBuilder builder, String tabs, String end, Object... values) {
            if (null == builder) {
                return;
            }
            builder.append(tabs);
            if (null != values) {
                for (int i = 0; i < values.length; i++) {
                    builder.append(values[i]);
                }
            }
            builder.append(end);
        }
    };
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        // Cookie manager that accepts cookies only from the server that sent them.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private final RxTimer mReportTimer = new RxTimer();
    /**
     * Message objects reused for frequent pushes. Each send clears and refills them instead of
     * allocating new ones.
     */
    private final CommonWebInterface.NativeMessage mPlayProgress = new CommonWebInterface.NativeMessage();
    private final CommonWebInterface.NativeMessage mDownloadProgress = new CommonWebInterface.NativeMessage();
    private final CommonWebInterface.NativeMessage mSpeedProgress = new CommonWebInterface.NativeMessage();

    /**
     * Tasks of page-requested zip downloads keyed by URL, so cancelLoadZip can cancel one and drop
     * it.
     */
    public Map<String, DownloadTask> zipTasks = new HashMap<>();
    /**
     * One listener instance serves every zip download started through customLoadZip. zipUrl,
     * zipTotalSize and the byte counter are shared by all of them and hold the values from the
     * latest fetchStart.
     */
    public CacheUtil.DownloadListener zipDownloadListener = new CacheUtil.DownloadListener() {

        public String zipUrl;
        public long zipTotalSize = 0;
        public final AtomicLong downloadedBytes = new AtomicLong(0);

        @Override
        public void fetchStart(DownloadTask task, long totalLength) {
            zipUrl = task.getUrl();
            zipTotalSize = totalLength;
            zipTasks.put(zipUrl, task);
        }

        @Override
        public void onComplete() {
            zipDownloadCompleteCallback(zipUrl, true);
        }

        @Override
        public void onError(String msg) {
            LogUtil.log(TAG, "mZipDownloadListener mZipDownloadListener.onError:" + msg);
            zipDownloadCompleteCallback(zipUrl, false);
        }

        @Override
        public void onProgress(long totalBytesRead) {
            // Adds each reported value to the running count and turns it into a percent. A total
            // of 20,000,000 and a count of 5,000,000 send 25. A zero total would divide by zero,
            // so nothing is sent until the size is known.
            long sum = downloadedBytes.addAndGet(totalBytesRead);
            if (zipTotalSize == 0) return;
            long progress = sum * 100 / zipTotalSize;
            zipDownloadProgressCallback(zipUrl, progress);
        }

        @Override
        public void onReady() {
        }
    };
    /**
     * Callback for the game resource download that onGetAICourseResourceSuccess hands to
     * CourseManager.
     */
    private DownloadCallback mLayaDownloadCallback = new DownloadCallback() {
        @Override
        public void onSuccess(ResourceType resourceType) {
            LogUtil.log(TAG, "mLayaDownloadCallback Download LayaResource onSuccess ,downloadEnum:" + resourceType.toString());
            waitLayaResource = false;
            trackParams.put("layaSourceState", "1");
            // Completes the download card only when every other resource is also done and the user
            // started the download. Otherwise the check timer finishes the flow later.
            if (isCacheComplete() && startDownload) {
                onCacheComplete();
                mTempProgress = 0;
            }
        }

        @Override
        public void onProgress(ResourceType resourceType, String resourceId, int progress) {
            LogUtil.log(TAG, "mLayaDownloadCallback Download LayaResource onProgress,downloadEnum:" + resourceType.toString() + " ,resourceId:" + resourceId + ", progress:" + progress);
            // Game progress is shown only while it rises: 40 followed by 35 leaves 40 on screen.
            if (startDownload && mTempProgress < progress) {
                mTempProgress = progress;
                downloadProgressBar.setProgress(progress);
                downloadTipsText.setText("已下载" + progress + "%");
            }
        }

        @Override
        public void onCheckTotalSize(long totalSize) {
            LogUtil.log(TAG, "mLayaDownloadCallback onCheckTotalSize totalSize:" + totalSize);
        }

        @Override
        public void onCancel() {
            LogUtil.log(TAG, "Download LayaResource onCancel");
        }

        @Override
        public void onFailed(ResourceType resourceType, DownloadErrorType errorType, Throwable e) {
            if (null != resourceType && null != errorType)
                LogUtil.log(TAG, "Download LayaResource onFailed,downloadEnum:" + resourceType + " ,DownloadErrorType:" + errorType);
            LogUtil.slsError(TAG, "Download LayaResource onFailed, Throwable:" + e.toString());
            trackParams.put("layaSourceState", "0");
            trackParams.put("layaSourceErrorMsg", e.toString());
            // Resets the game progress floor so a retried download can show low values again.
            mTempProgress = 0;
            cacheFailed();
        }

        @Override
        public void afterCheckResources(ResourceType resourceType, Boolean isNeedDownload, List<Action> actions) {
            LogUtil.log(TAG, "mLayaDownloadCallback afterCheckResources resourceType:" + resourceType.toString() + ",isNeedDownload:" + isNeedDownload);
            // isNeedDownload decides the path. With nothing to fetch, setupWebView is called, and
            // it still waits on the other flags. Otherwise the download starts here only after a
            // retry or a tap; if neither has happened yet, the tap handler starts it.
            waitLayaResource = isNeedDownload;
            if (!waitLayaResource) {
                setupWebView();
            } else {
                LogUtil.log(TAG, "mLayaDownloadCallback afterCheckResources mRetryDownloadLaya:" + mRetryDownloadLaya + ",mStartDownload:" + startDownload);
                if (mRetryDownloadLaya || startDownload) {
                    CourseManager.getInstance().performStartDownload();
                }
            }
        }

    };

    /**
     * Static, so an orientation passed to an earlier instance carries over to nested launches and
     * is restored at the end.
     */
    private static int preOrientation = -1;
    /**
     * Main-thread handler fed by NetworkSpeedUtils. Message 100 carries the current speed as text.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Counts consecutive slow readings across messages.
        public int networkSlowTimes;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                LogUtil.log("NetworkSpeed", "当前网速：" + msg.obj.toString());
                long netSpeed = Long.parseLong(msg.obj.toString());
                // A reading is ignored while any pending resource has not reported its size, or
                // game progress is still 0. Speed is judged only once the downloads are moving.
                if (waitStaticResource) {
                    if (staticResourceContentLength <= 0) {
                        LogUtil.log("NetworkSpeed", "staticResourceContentLength <= 0");
                        return;
                    }
                }
                if (waitMediaResource) {
                    if (mediaResourceContentLength <= 0) {
                        LogUtil.log("NetworkSpeed", "mediaResourceContentLength <= 0");
                        return;
                    }
                }
                if (waitVideoResource) {
                    if (videoResourceContentLength <= 0) {
                        LogUtil.log("NetworkSpeed", "videoResourceContentLength <= 0");
                        return;
                    }
                }
                if (waitLayaResource) {
                    if (mTempProgress <= 0) {
                        LogUtil.log("NetworkSpeed", "mTempProgress <= 0");
                        return;
                    }
                }
                // Counts consecutive readings below 200. The tip shows on the 2nd to 4th slow
                // reading while something is still pending; on the 5th it hides and the count
                // restarts. With readings 150, 150, 150 the tip appears after the second. Any
                // reading of 200 or more hides it and resets the count.
                if (netSpeed < 200) {
                    networkSlowTimes = networkSlowTimes + 1;
                    if (networkSlowTimes >= 2 && networkSlowTimes <= 4) {
                        if (waitStaticResource || waitVideoResource || waitMediaResource || waitLayaResource) {
                            networkSlowTips.setVisibility(View.VISIBLE);
                        } else {
                            networkSlowTimes = 0;
                            networkSlowTips.setVisibility(View.INVISIBLE);
                        }
                    } else if (networkSlowTimes > 4) {
                        networkSlowTimes = 0;
                        networkSlowTips.setVisibility(View.INVISIBLE);
                    }
                } else {
                    networkSlowTimes = 0;
                    networkSlowTips.setVisibility(View.INVISIBLE);
                }
                LogUtil.log("NetworkSpeed", "networkSlowTimes：" + networkSlowTimes);
            }
        }
    };

    /**
     * Returns defValue when the map or key is missing. A present value gives true only for "true"
     * in any letter case and false for anything else, not defValue.
     */
    private boolean getBoolean(Map<String, String> map, String key, boolean defValue) {
        if (null == map) {
            return defValue;
        }
        String value = map.get(key);
        if (null == value) {
            return defValue;
        }
        boolean res = defValue;
        try {
            res = Boolean.parseBoolean(value);
        } catch (Exception e) {
            LogUtil.debug("exception : " + e.getMessage());
        }
        return res;
    }

    /**
     * Keeps the part before the first dot and parses it, so 12.9 gives 12 and -3.5 gives -3. A
     * missing or unparsable value gives 0.
     */
    private long getLong(Map<String, String> map, String key) {
        if (null == map) {
            return 0;
        }
        String value = map.get(key);
        if (null == value) {
            return 0;
        }
        long res = 0L;
        try {
            value = value.split("\\.")[0];
            res = Long.parseLong(value);
        } catch (Exception e) {
            LogUtil.debug("exception : " + e.getMessage());
        }
        return res;
    }

    /**
     * Same truncation as getLong for int values. Numbers outside int range also end as 0 through
     * the caught exception.
     */
    private int getInt(Map<String, String> map, String key) {
        if (null == map) {
            return 0;
        }
        String value = map.get(key);
        if (null == value) {
            return 0;
        }
        int res = 0;
        try {
            value = value.split("\\.")[0];
            res = Integer.parseInt(value);
        } catch (Exception e) {
            LogUtil.debug("exception : " + e.getMessage());
        }
        return res;
    }

    private void releasePlayer() {
        // Closes any open buffering track and stops the 1 s progress report before the player is
        // released, so the report timer does not keep running against it.
        endTrackEvent();
        stopAutoReport();
        playerUtil.releasePlayer();
    }

    private boolean mRetryDownloadLaya;
    private int mTempProgress = 0;
    public int lastRotation = -1;

    /**
     * Starts a CacheUtil download on an io thread. Results reach only the listener, and the
     * returned subscription is not kept.
     */
    public void cacheResource(String url, CacheUtil.DownloadListener listener) {
        Flowable.just(url)
                .doOnNext(s -> CacheUtil.cacheResource(url, listener))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Sums bytes and lengths of ExoPlayer downloads that are downloading or queued into the video
     * totals, adds the audio and static totals, and shows the combined percent.
     */
    public void updateDownloadProgress() {
        if (getContext() == null) {
            return;
        }
        Collection<Download> downloads = ExoPlayerDownload.getDownloads().values();
        // The video totals are rebuilt from scratch on each call, so finished downloads drop out
        // of them.
        videoResourceContentLength = 0;
        videoResourceProgress = 0;
        for (Download download : downloads) {
            if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_QUEUED) {
                videoResourceProgress += download.getBytesDownloaded();
                videoResourceContentLength += download.contentLength;
            }
        }
        LogUtil.log("下载进度", "staticResourceContentLength：" + staticResourceContentLength + ">>" + staticResourceProgress +
                ",mediaResourceContentLength：" + mediaResourceContentLength + ">>" + mediaResourceProgress +
                "，videoResourceContentLength：" + videoResourceContentLength + ">>" + videoResourceProgress);
        long total = staticResourceContentLength + mediaResourceContentLength + videoResourceContentLength;
        if (total > 0) {
            // Example: static 40 of 100, audio 10 of 50 and video 50 of 350 give 100 * 100 / 500 =
            // 20 percent. The bar never goes back and is left to the game callback while game
            // resources are pending. Only the text is capped at 100.
            int percent = (int) ((staticResourceProgress + mediaResourceProgress + videoResourceProgress) * 100 / total);
            if (percent >= tempProgress && !waitLayaResource) {
                downloadProgressBar.setProgress(percent);
                tempProgress = percent;
                if (percent > 100) {
                    percent = 100;
                }
                downloadTipsText.setText("已下载" + percent + "%");
            }
        }
    }

    /**
     * Runs from the base class during setup. It builds the retry dialog, then reads intent and
     * lesson fields, seeds both report maps and creates the presenter.
     */
    @Override
    public void initData() {
        super.initData();
        LogUtil.log(TAG, "CourseVideoActivity.loadUrl:" + webUrl);
        long time = System.currentTimeMillis();
        LogUtil.debug("initData time: " + time);
        downloadDialog = DownloadDialog
                .builder(this, new DownloadDialog.SelectListener() {
                    @Override
                    public void onCancel() {
                        // While the buffering animation shows, the page is told the user wants to
                        // go back, and the screen stays open; otherwise the screen closes.
                        MarsUtil.trackDialogClickPop("下载中断提示弹窗", "返回", CourseConstant.Companion.getSubjectName(categoryId), "课程入口");
                        if (bufferAnimation.isShown()) {
                            sendPlayAlertGobackNoti();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        MarsUtil.trackDialogClickPop("下载中断提示弹窗", "重试", CourseConstant.Companion.getSubjectName(categoryId), "课程入口");
                        // While buffering, retry only restarts playback at the last seek target,
                        // and only when the network is up.
                        if (bufferAnimation.isShown()) {
                            if (networkStatus > 0) {
                                startPlay(seekPosition, startAutoPlay);
                            }
                            return;
                        }
                        // After a cache failure, every resource still pending is requested again.
                        // Game resources are refetched from the presenter with mRetryDownloadLaya
                        // set, so afterCheckResources starts their download.
                        if (cacheFailedFlag) {
                            downloadDialog.dismiss();
                            cacheFailedFlag = false;
                            if (waitMediaResource) {
                                cacheResource(mediaUrl, mediaDownloadListener);
                            }
                            if (waitStaticResource) {
                                cacheResource(staticUrl, staticDownloadListener);
                            }
                            if (waitVideoResource) {
                                downloadPlay(mDownloadVideoUrl);
                            }
                            if (waitLayaResource) {
                                getAICourseResourceData();
                                mRetryDownloadLaya = true;
                            }
                            if (networkSpeedUtils != null) {
                                networkSpeedUtils.startShowNetSpeed();
                            }
                        } else {
                            downloadStartTime = System.currentTimeMillis();
                        }
                        // Each confirm press is counted in the download report.
                        mRetryTime++;
                        trackParams.put("retryTime", String.valueOf(mRetryTime));
                    }
                });
        // Network speed readings stop while the dialog is up, and retry after a failure restarts
        // them.
        downloadDialog.setOnShowListener(dialog -> {
            if (networkSpeedUtils != null) {
                networkSpeedUtils.unbindShowNetSpeed();
            }
            MarsUtil.trackDialogPop("下载中断提示弹窗", CourseConstant.Companion.getSubjectName(categoryId), "课程入口");
        });
        // On dismiss, hideBufferContent decides whether the buffer indicator stays.
        downloadDialog.setOnDismissListener(dialog -> hideBufferContent());
        mUserCourseId = getIntent().getLongExtra(USER_COURSE_ID, -1);
        courseTime = getIntent().getStringExtra(COURSE_TIME);
        courseSource = getIntent().getStringExtra(COURSE_SOURCE);
        locationOrder = getIntent().getIntExtra(LOCATION_ORDER, 1);
        // Keeps the current static value when the extra is absent.
        preOrientation = getIntent().getIntExtra(PRE_ORIENTATION, preOrientation);
        // Any failure here, such as missing lesson JSON, is swallowed and leaves the remaining
        // fields unset.
        try {
            String lessonJson = getIntent().getStringExtra(LESSON_INFO);
            lesson = GsonUtils.fromJson(lessonJson, Lesson.class);
            mUserCourseId = lesson.getUserCourseId();
            mediaUrl = lesson.getMediaResourceUrl();
            staticUrl = lesson.getStaticResourceUrl();
            mDownloadVideoUrl = lesson.getVideoUrl();
            LogUtil.log(TAG, "mMediaResourceUrl: " + mediaUrl);
            LogUtil.log(TAG, "mStaticResourceUrl: " + staticUrl);
            LogUtil.log(TAG, "mDownloadVideoUrl: " + mDownloadVideoUrl);
            courseImageUrl = com.i61.base.util.StringUtils.null2Empty(lesson.getCourseImgUrl()).trim();
            courseTitle = lesson.getCourseTitle();
            // Theme courses show their trimmed stage name; other courses join the type name and
            // the stage code.
            if(AiCourseManger.INSTANCE.isGoThemeCourse(lesson)) {
                courseTypeName = lesson.getCourseStageName().trim();
            }else {
                courseTypeName = CourseConstant.Companion.getCourseTypeName(lesson.getCourseType()) + lesson.getCourseStageCode();
            }
            lessonNum = CourseConstant.Companion.getLessonNum(lesson.getCourseCategoryId(), lesson.getCourseType(), lesson.getLessonNum());
            // subCourseType 2 marks a lesson with game resources, which initView then waits for.
            isSubCourse = lesson.getSubCourseType() == 2;
            categoryId = lesson.getCourseCategoryId();
            markUrl = lesson.getMarkUrl();
            String subjectName = CourseConstant.Companion.getSubjectName(lesson.getCourseCategoryId());

            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("courseId", String.valueOf(lesson.getCourseId()));
            arrayMap.put("courseUrl", webUrl);
            arrayMap.put("subjectName", subjectName);
            arrayMap.put("courseType", courseTypeName);
            arrayMap.put("courseTitle", courseTitle);

            // The download report names itself by this enum's key and value, shares the course
            // fields with loadParams, and starts with downloadState 0 until onCacheComplete sets
            // 1.
            trackParams.put(AliYunLogTypeEnum.DOWNLOAD_COURSE.getKey(), AliYunLogTypeEnum.DOWNLOAD_COURSE.getValue());
            trackParams.putAll(arrayMap);
            trackParams.put("retryTime", String.valueOf(mRetryTime));
            trackParams.put("downloadState", "0");

            loadParams.put(AliYunLogTypeEnum.LOAD_GAME.getKey(), AliYunLogTypeEnum.LOAD_GAME.getValue());
            loadParams.putAll(arrayMap);
        } catch (Exception e) {
        }
        presenter = new CourseVideoPresenter(this);
        LogUtil.debug("initData cost time: " + (System.currentTimeMillis() - time));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Landscape is requested before super.onCreate, so content is built in landscape from the
        // start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        EyeProtectionManager.INSTANCE.initGyroscopeSensorHelper(getContext(),
                new GyroscopeSensorHelper.GyroscopeSensorAngleCallback() {
                    @Override
                    public void onOrientationAngleUpdated(@NotNull float[] angles, boolean isFacingDown) {
                        // Gyroscope results arrive through a callback and are sent to the page on
                        // the UI thread as deviceReversalNoti.
                        runOnUiThread(() -> {
                            CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
                            message.actionName = "deviceReversalNoti";
                            message.actionPramas.put("shouldPrompt", isFacingDown);
                            nativeToH5(message);
                            LogUtil.log(TAG, "onOrientationAngleUpdated -> cva-is Facing Down: " + isFacingDown);
                        });
                    }
                });
        MemoryUsedInfoUtil.INSTANCE.memoryUsedStart(this, "CourseVideo");
        super.onCreate(savedInstanceState);
        // A restored state resumes from the saved position and play flag. A fresh start clears
        // them, so the first playback does not seek.
        if (savedInstanceState != null) {
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
            startPosition = savedInstanceState.getLong(KEY_POSITION);
            hasVideoSource = savedInstanceState.getBoolean(KEY_VERSION);
        } else {
            clearStartPosition();
        }
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Accelerometer events drive orientation messages to the page until onDestroy unregisters
        // the listener.
        mSensorManager.registerListener(orientationSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        mAliyunLogReport = new AliyunLogReport();
    }

    @Override
    public void finish() {
        // After the screen finishes, an event asks other screens to refresh this user course, and
        // the page receives viewWillDisappear.
        super.finish();
        EventBus.getDefault().post(new QueryUserCourseData(String.valueOf(mUserCourseId)));
        CourseVideoExtKt.noticeWebUpdateCourseLink(CourseVideoActivity.this, "viewWillDisappear");
    }

    /**
     * Entry point for messages from the page. Messages that arrive while finishing, or without an
     * action, are dropped. The dispatch runs on the UI thread because it touches the player and
     * the views.
     */
    @Override
    public void handleH5Message(CommonWebInterface.H5Message msg) {
        if (isFinishing()) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (TextUtils.isEmpty(msg.actionName)) {
            return;
        }
        LogUtil.debug("processH5Message-data: " + msg);
        // Remembered for the load failure report, whether or not the action succeeds.
        lastErrorMsg = msg.actionName;
        if (msg.actionPramas != null) {
            lastErrorMsg += ":" + msg.actionPramas.get("msg");
        }
        ThreadUtils.runOnUiThread(()-> {
                switch (msg.actionName) {
                    case "synchronizeEventProperties":
                        // Tracking context attached to later video events. Its startTime also
                        // gates buffer tracking in PlayerEventListener.
                        eventProperties.startTime = getLong(msg.actionPramas, "startTime");
                        eventProperties.process_name = msg.actionPramas.get("process_name");
                        eventProperties.process_order = msg.actionPramas.get("process_order");
                        eventProperties.segment_name = msg.actionPramas.get("segment_name");
                        eventProperties.segment_order = msg.actionPramas.get("segment_order");
                        eventProperties.is_first_time_view_process = msg.actionPramas.get("is_first_time_view_process");
                        break;
                    case "play":
                    case "playV3":
                        // Records when the page asked to play, so onIsPlayingChanged can report
                        // the delay until playback actually starts.
                        playStartTime = getLong(msg.actionPramas, "startTime");
                        h5StartPlay(msg.actionPramas);
                        break;
                    case "pause":
                    case "pauseV2":
                        if (null != msg.actionPramas) {
                            h5Pause(msg.actionPramas);
                        }
                        break;
                    case "resume":
                    case "resumeV2":
                        if (null != msg.actionPramas) {
                            playStartTime = getLong(msg.actionPramas, "startTime");
                            h5Resume(msg.actionPramas);
                        }
                        break;
                    case "seekToTime":
                    case "seekToTimeV2":
                        if (null != msg.actionPramas) {
                            playStartTime = getLong(msg.actionPramas, "startTime");
                            h5SeekToTime(msg.actionPramas);
                        }
                        break;
                    case "destroy":
                    case "destroyV2":
                        h5Destroy();
                        break;
                    case "removeInitLoading":
                        onLoadGameSuccess();
                        MemoryUsedInfoUtil.INSTANCE.memoryUsedEnd(CourseVideoActivity.this, 5, "CourseVideo");
                        break;

                    case "uploadWork":
                        long currentTime = System.currentTimeMillis();
                        // Messages within one second of the last accepted one are ignored; the
                        // return only leaves this runnable.
                        if ((currentTime - editActlastClickTime) < 1000) return;
                        editActlastClickTime = currentTime;

                        String orientation = msg.actionPramas.get("cameraOrientation");
                        // A missing or invalid orientation falls back to Surface.ROTATION_270.
                        int cameraOrientation = NumberUtils.INSTANCE
                                .safeToInt(orientation, Surface.ROTATION_270);

                        String isWDWritting = msg.actionPramas.get("isWDWritting");
                        // 课程分类 5 默认为写字课
                        boolean def_WD = 5L == lesson.getCourseCategoryId();
                        // An empty flag means writing mode only for category 5; otherwise any
                        // value other than 0 means writing mode.
                        boolean is_WD_Wrtitting = TextUtils.isEmpty(isWDWritting) ?
                                def_WD : !"0".equals(isWDWritting);
                        uploadWork(is_WD_Wrtitting, cameraOrientation);

                        break;

                    case "playAudio":
                        playerUtil.playAudio(msg.actionPramas.get("url"),
                                getBoolean(msg.actionPramas, "loop", false));
                        break;
                    case "stopAudio":
                        playerUtil.stopAudio(msg.actionPramas.get("url"));
                        break;
                    case "pauseAudio":
                        playerUtil.pauseAudio(msg.actionPramas.get("url"));
                        break;
                    case "resumeAudio":
                        playerUtil.resumeAudio(msg.actionPramas.get("url"));
                        break;
                    case "stopAllAudio":
                        playerUtil.stopAllAudio();
                        break;
                    case "pauseAllAudio":
                        playerUtil.pauseAllAudio();
                        break;
                    case "resumeAllAudio":
                        playerUtil.resumeAllAudio();
                        break;
                    case "playTVLink":
                        if (null != msg.actionPramas) {
                            // Projects the local lesson video when the lesson has one and a URL is
                            // set, else the URL supplied by the page. A connected projection
                            // device is required.
                            String localPath = mVideoUrl;
                            String pushStr = !hasVideoSource || com.i61.base.util.StringUtils.isEmpty(localPath)
                                    ? msg.actionPramas.get("url") : localPath;
                            // forceProject is false unless the page sends it.
                            boolean forceProject = msg.actionPramas.containsKey("forceProject")
                                    ? Boolean.parseBoolean(msg.actionPramas.get("forceProject")) : false;
                            if (!com.i61.base.util.StringUtils.isEmpty(pushStr) && lesson != null
                                    && DlnaScreenManager.INSTANCE.getCurrentDeviceInfo() != null) {
                                DlnaScreenManager.INSTANCE.connectAndPlay(DlnaScreenManager.INSTANCE.getCurrentDeviceInfo(), pushStr, 2, lesson.getCourseTitle(), forceProject);
                            } else {
                                showMessage("play url is null");
                            }
                        }

                        break;
                    case "openTVLink":
                        if (null != msg.actionPramas) {
                            String aiCourseUrl = msg.actionPramas.get("url");
                            if (!com.i61.base.util.StringUtils.isEmpty(aiCourseUrl)) {
                                ARouter.getInstance().build("/aicourse/ProjectionGuideActivity")
                                        .withString("web_url", aiCourseUrl)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .navigation(this, AppConst.REQUEST_CODE_PROJECTION_GUIDE_ACTIVITY);
                            } else {
                                showMessage("TV projection guide url is empty");
                            }
                        }
                        break;
                    case "canOpenTVLink":
                        // Permission is checked first; the page is answered only once storage
                        // access is granted.
                        setResultOnCanOpenTvLinkCB();
                        break;
                    case "openTvPlayVideo":
                        if (null != msg.actionPramas) {
                            gotoTvPlayVideo(msg.actionPramas);
                        }
                        break;
                    case "checkTVConnectionState":
                        setResultOnCheckTVConnectionStateCB("isConnectioned",
                                DlnaScreenManager.INSTANCE.getCurrentDeviceInfo() == null ? false : true);
                        break;
                    case "closeTVLink":
                        DlnaScreenManager.INSTANCE.dlnaScreenClear();
                        DlnaScreenManager.INSTANCE.stopPlay();
                        break;
                    case OPEN_COCOS_COURSE:
                        if (null != msg.actionPramas) {
                            String aiCourseUrl = msg.actionPramas.get("aiCourseUrl");
                            // Opens another instance of this screen for a nested course, passing
                            // the same list position and the orientation to restore.
                            ARouter.getInstance().build("/aicourse/CourseVideoActivity")
                                    .withString("web_url", aiCourseUrl)
                                    .withInt(CourseVideoActivity.LOCATION_ORDER, locationOrder)
                                    .withInt(CourseVideoActivity.PRE_ORIENTATION, preOrientation)
                                    .navigation();
                        }
                        break;
                    case "downloadPlay":
                        // Starts, or answers at once, a page-requested video download.
                        downloadPlay(msg.actionPramas.get("url"));
                        break;
                    case "checkVideoDownloaded":
                        checkVideoDownloaded(msg.actionPramas.get("url"));
                        break;
                    case "stopEyeCareService":
                        pauseEyeCareService();
                        break;
                    case "startEyeCareService":
                        resumeEyeCareService();
                        break;
                    case "showVideoMask":
                        boolean isShow = false;
                        if (null != msg.actionPramas && msg.actionPramas.containsKey("isShow")) {
                            try {
                                isShow = Boolean.parseBoolean(msg.actionPramas.get("isShow"));
                            } catch (Exception e) {
                            }
                        }
                        // Showing the mask hides the retry dialog and the buffer indicator and
                        // stops the buffer timer. Recording stops in both cases.
                        maskLayer.setVisibility(isShow ? View.VISIBLE : View.GONE);
                        if (isShow) {
                            if (getContext() != null && downloadDialog != null && downloadDialog.isShowing()) {
                                downloadDialog.hide();
                            }
                            bufferTimer.stopTimer();
                            bufferSpeedText.setVisibility(View.INVISIBLE);
                            bufferAnimation.setVisibility(View.INVISIBLE);
                        }
                        getRecordManager().stopRecord();
                        break;
                    case "openLayaCourseV2":
                        if (null != msg.actionPramas) {
                            checkCameraPermission(msg.actionPramas);
                        }
                        break;
                    case "getToWebTTParams":
                        // Sent as a new map built from jsParams.
                        sendCallbackWithState("getToWebTTParamsCallback", new HashMap<String, Object>(jsParams));
                        break;
                    case "customLoadZip":
                        customLoadZip(msg.actionPramas.get("url"));
                        break;
                    case "cancelLoadZip":
                        cancelLoadZip(msg.actionPramas.get("url"));
                        break;
                    default:
                        // Unknown actions go to a lazily created MessageDispatcher, and those it
                        // does not handle fall back to the base class. gOpenPlaybackVideoPreview
                        // also triggers an orientation push first.
                        if (messageDispatcher == null)
                            messageDispatcher = new MessageDispatcher(this, webInterface);
                        if ("gOpenPlaybackVideoPreview".equals(msg.actionName)) {
                            sendOrientationChangeToH5();
                        }
                        if (!messageDispatcher.processH5Message(msg))
                            super.handleH5Message(msg);
                        break;
            }
        });
    }

    public void checkVideoDownloaded(String downloadUrl) {
        // Answers with state 1 when ExoPlayerDownload reports the URL as downloaded, else 0.
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "checkVideoDownloadedCallBack";
        msg.actionPramas = new HashMap<>();
        msg.actionPramas.put("state", ExoPlayerDownload.isDownload(downloadUrl) ? 1 : 0);
        msg.actionPramas.put("url", downloadUrl);
        nativeToH5(msg);
    }

    public void downloadPlay(String url) {
        // An empty URL or a released player ends the request without an answer.
        if (com.i61.base.util.StringUtils.isEmpty(url)) {
            LogUtil.log(TAG, "【downloadPlay】 url is Empty!");
            return;
        }
        if (playerUtil == null) {
            LogUtil.log(TAG, "【downloadPlay】 player is null!");
            return;
        }
        // A finished download is answered at once. Otherwise the download starts, and the answer
        // comes from checkDownloadStatus when the download reaches a terminal state.
        if (ExoPlayerDownload.isDownloadComplete(url)) {
            sendDownloadPlayCallback(ExoPlayerDownload.getDownload(url));
        } else
            ExoPlayerDownload.downloadPlay(url);
    }

    public void sendDownloadPlayCallback(Download download) {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "downloadPlayCallBack";
        msg.actionPramas = new HashMap<>();
        msg.actionPramas.put("url", download.request.uri.toString());
        // code is added only for failures, so its absence tells the page the download succeeded.
        if (download.state == Download.STATE_FAILED) {
            msg.actionPramas.put("code", download.state);
        }
        nativeToH5(msg);
    }

    public void uploadWork(boolean isWDWritting, int cameraOrientation) {
        // With camera permission the editor opens directly. Otherwise an explanation dialog leads
        // to the system request. A denial without rationale offers the settings screen, and any
        // other denial shows a message.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            openEditActivity(isWDWritting, cameraOrientation);
        } else {
            new PermissionDialog(ActivityManager.getCurrentActivity(),
                    "",
                    getString(R.string.permission_work_camera),
                    () -> {
                        mDisposable = new RxPermissions(this)
                                .request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        openEditActivity(isWDWritting, cameraOrientation);
                                    } else {
                                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                                            DialogUtil.showPermissionSettingDialog(this, getString(R.string.tip_permission_camera_to_setting));
                                        } else {
                                            showMessage(getString(R.string.camera_denied));
                                        }
                                        LogUtil.log(TAG, "uploadWork permission denied:" + Manifest.permission.CAMERA);
                                    }
                                });
                    })
                    .show();
        }
    }

    public void sendUploadWorkCallback(int state, List<String> workList, int code, String msg) {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "uploadWorkCallBack";
        // State 1 carries the URLs. Any other state is sent as 2 with the error code and text,
        // which is what requestFailed sends with a null list.
        if (state == 1) {
            message.actionPramas.put("state", 1);
            message.actionPramas.put("urls", workList);
        } else {
            message.actionPramas.put("state", 2);
            message.actionPramas.put("code", code);
            message.actionPramas.put("msg", msg);
        }
        nativeToH5(message);
    }

    @Override
    public void setupWebView() {
        LogUtil.log(TAG, "initWebView waitMediaResource:" + waitMediaResource + ", waitStaticResource:" + waitStaticResource +
                ", waitVideoResource:" + waitVideoResource + ", waitLayaAIResource:" + waitLayaResource);
        // Nothing happens until isCacheComplete. Every completion path calls this again; a call
        // with all flags clear starts the lesson video paused at 0, loads the page and arms the
        // load timeout.
        boolean completed =  isCacheComplete();
        if (completed) {
            loadGameStartTime = System.currentTimeMillis();
            gameLoaded = false;
            loadParams.put("webviewCore", isUseX5() ? "x5" : "AgentWebView");
            loadParams.put("isResumeJs", "0");
            // A non-zero preloadTime means the user went through the download card.
            if (preloadTime > 0) {
                marsUtil.trackCourseDownloadEnd(lesson, locationOrder, courseSource, "全部内容", mDownloadVideoUrl, String.valueOf(System.currentTimeMillis() - preloadTime));
            }

            if (!TextUtils.isEmpty(mDownloadVideoUrl)) {
                mVideoUrl = mDownloadVideoUrl;
                videoLoadStartTime = System.currentTimeMillis();
                marsUtil.trackLoadingCourseVideo(lesson, locationOrder, courseSource, preloadTime > 0 ? "预加载页面" : "课程入口", mVideoUrl);
                startPlay(0, false);
            }
            downloadProgressBar.setVisibility(View.INVISIBLE);
            if (preloadTime > 0) {
                marsUtil.trackLoadingWeb(lesson, locationOrder, courseSource, "预加载页面");
                // The page source and start time are appended here; simplifyWebUrl then moves them
                // into jsParams.
                webUrl += "&page_source=预加载页面";
            } else if (hasVideoSource) {
                marsUtil.trackLoadingWeb(lesson, locationOrder, courseSource, "课程入口");
                webUrl += "&page_source=课程入口";
            }
            webUrl += "&startLoadingWebViewTime=" + System.currentTimeMillis();
            simplifyWebUrl();
            super.setupWebView();
            setBackgroundRes(android.R.color.transparent);
            courseCard.setVisibility(View.INVISIBLE);
            downloadArea.setVisibility(View.INVISIBLE);
            networkSlowTips.setVisibility(View.INVISIBLE);
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
            // Armed only if not already running; onLoadGameSuccess and onLoadGameFail stop it.
            if (!loadGameTimer.isRunning()) {
                loadGameTimer.startTimer(false, LOAD_GAME_TIME_OUT, () -> {
                    LogUtil.log(TAG, "loadGame over " + LOAD_GAME_TIME_OUT + "ms, mWebView pause and resume");
                    webService.onPause();
                    webService.onResume();
                    loadParams.put("isResumeJs", "1");
                });
            }
        }
    }

    /**
     * Moves lesson fields and every key=value query pair into jsParams, then replaces the whole
     * query with aiCourseUrlVersion. For path?x=1&aiCourseUrlVersion=7 the map gains x=1 and
     * aiCourseUrlVersion=7 and the URL ends in ?aiCourseUrlVersion=7. Pairs without exactly one
     * equals sign are dropped, and values stay encoded.
     */
    private void simplifyWebUrl() {
        String initUrl = "初始传入url=" + webUrl;
        LogUtil.log(initUrl);
        Uri uri = Uri.parse(webUrl);
        jsParams.clear();
        if (null != lesson) {
            jsParams.putAll(AIUtil.objectToMap(lesson));
            jsParams.put("subCourseType", lesson.getSubCourseType() + "");
        }
        String query = uri.getEncodedQuery();
        if (null != query) {
            String[] params = query.split("&");
            if (null != params) {
                for (String param : params) {
                    String[] kv = param.split("=");
                    if (null != kv && kv.length == 2) {
                        jsParams.put(kv[0], kv[1]);
                    }
                }
            }
        }
        if (isSubCourse) {
            jsParams.put("gameUrlArray", mLayaGrameUrlArray);
        }
        // Without a version in the query, the current time is used as the version.
        String aiCourseUrlVersion = null == jsParams.get("aiCourseUrlVersion") ?
                String.valueOf(System.currentTimeMillis()) : String.valueOf(jsParams.get("aiCourseUrlVersion"));
        webUrl = uri.buildUpon().clearQuery()
                .appendQueryParameter("aiCourseUrlVersion", aiCourseUrlVersion)
                .build().toString();
        String info = "处理后url=" + webUrl;
        LogUtil.log(info);
    }

    @Override
    public void initView() {
        // Order matters here: the wait flags are set before initGifView, which uses them to choose
        // between the download card and loading the page.
        mRootView = findViewById(R.id.rootView);
        maskLayer = findViewById(R.id.layer_mask);
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();
        backImage = findViewById(R.id.back_img);
        bufferSpeedText = findViewById(R.id.buffer_speed);
        networkSlowTips = findViewById(R.id.ll_network_slow_tips);
        bufferAnimation = findViewById(R.id.buffer_view);
        // Only the last state in each 100 ms window reaches the page, and it is sent on the main
        // thread.
        playStateSubject.throttleLast(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(state ->
                {
                    sendPlayState((int) state);
                });
        // The audio callback tells the page when a page-started clip ends.
        playerUtil = new ExoPlayerUtil(this, new PlayerEventListener(), (url, isError, state) ->
        {
            if (state == Player.STATE_ENDED) {
                sendAudioEnd(url);
            }
        }, playerView);
        playerUtil.setVideoListener(mVideoListener);
        ExoPlayerDownload.addDownloadListener(downloadManagerListener);
        playerUtil.setSpeedListener(speedListener);
        // Only a URL-shaped lesson video counts as a video source. It is waited for unless a
        // stored download has already reached DOWNLOAD_VIDEO_RATIO.
        if (RegexUtils.isURL(mDownloadVideoUrl)) {
            hasVideoSource = true;
            Download download = ExoPlayerDownload.getDownload(mDownloadVideoUrl);
            if (download == null || download.getPercentDownloaded() < DOWNLOAD_VIDEO_RATIO) {
                LogUtil.log(TAG, "should cache video:" + mDownloadVideoUrl);
                waitVideoResource = true;
            } else {
                waitVideoResource = false;
            }
            // Reports the time from the first playback call to the first frame, once per load.
            playerUtil.setFirstFrameListener(() -> {
                if (videoLoadStartTime > 0) {
                    marsUtil.trackLoadingCourseVideoEnd(lesson, locationOrder, courseSource,
                            preloadTime > 0 ? "预加载页面" : "课程入口", mDownloadVideoUrl,
                            String.valueOf(System.currentTimeMillis() - videoLoadStartTime));
                    videoLoadStartTime = 0;
                }
            });
        }
        // Cancels any OkDownload tasks still running before this screen starts its own.
        OkDownload.with().downloadDispatcher().cancelAll();

        if (CacheUtil.shouldCacheResource(mediaUrl)) {
            waitMediaResource = true;
        }
        if (CacheUtil.shouldCacheResource(staticUrl)) {
            waitStaticResource = true;
        }
        // Sub courses request their game resource list; the presenter's answer leads to the game
        // download check.
        if (isSubCourse) {
            waitLayaResource = true;
            getAICourseResourceData();
        } else {
            waitLayaResource = false;
        }

        initGifView();

        initViewWDWritingCompat();

        ViewGroup distanceDetectorView = findViewById(R.id.v_place_holder);
        if (distanceDetectorView != null) {
            // 初始化距离探测器
            EyeProtectionManager.INSTANCE.initDistanceDetector(getContext(), distanceDetectorView, (faceWidth, faceHeight, distance, shouldPrompt) -> {
                // Distance readings are forwarded to the page as faceDistanceNoti on the UI
                // thread.
                runOnUiThread(() -> {
                    String describe = faceHeight + " - " + distance + " cm - " + shouldPrompt;
                    LogUtil.log(TAG, "initDistanceDetector -> cva-distanceDetected-onDistanceUpdate: " + describe);

                    // 发送 faceDistanceNoti 通知
                    CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
                    message.actionName = "faceDistanceNoti";
                    message.actionPramas.put("distance", distance);
                    message.actionPramas.put("shouldPrompt", shouldPrompt);
                    nativeToH5(message);
                });
            });
        }
    }

    /**
     * Result code 0 with data from the editor uploads the photo through the presenter. A finished
     * game lesson reports its status to the page, with 1 as the default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConst.REQUEST_CODE_EDIT_ACTIVITY && resultCode == 0 && data != null) {
            String path = data.getStringExtra("extra_path");
            String frameUrl = data.getStringExtra("extra_frame_url");
            int width = data.getIntExtra("extra_width", 0);
            int height = data.getIntExtra("extra_height", 0);
            presenter.uploadImg(categoryId, mUserCourseId, path, width, height, frameUrl);
        }
        if (requestCode == AppConst.REQUEST_CODE_LAYA_COURSE_ACTIVITY && resultCode == AppConst.RESULT_CODE_LAYA_AI_COURSE_FINISH && data != null) {
            updateLayaAICourseStatus(data.getIntExtra("extra_lesson_status", 1));
        }
    }

    // 初始化loading状态
    private void initGifView() {
        // Fills the course card. It then either shows download UI when anything is pending, or
        // calls setupWebView straight away.
        mLayGameWebLoading = findViewById(R.id.lay_game_web_loading);
        coverImage = findViewById(R.id.img_courseImgUrl);
        titleText2 = findViewById(R.id.tv_courseTitle);
        unlockTimeText = findViewById(R.id.tv_lockCourseTime);
        stageText = findViewById(R.id.tv_course_stage);
        numText = findViewById(R.id.tv_course_num);
        courseCard = findViewById(R.id.lay_course_card);
        downloadArea = findViewById(R.id.download_area);
        downloadImage = findViewById(R.id.download_img);
        downloadProgressBar = findViewById(R.id.download_progress);
        downloadTipsText = findViewById(R.id.download_tips);
        categoryImage = findViewById(R.id.img_category);
        themeTableLayout = findViewById(R.id.lay_theme_table);
        themeTableText = findViewById(R.id.tv_theme_table);

        downloadProgressBar.setProgressColor(0xFFFF9500);
        downloadProgressBar.showProgressText(false);
        downloadProgressBar.setProgressWidth(getResources().getDimension(R.dimen.dp_6));

        if (RegexUtils.isURL(courseImageUrl)) {
            GlideUtil.loadRoundedPicture(coverImage, courseImageUrl, 12, R.mipmap.pic_placeholder_class);
        }
        titleText2.setText(courseTitle);
        stageText.setText(courseTypeName);
        if(!AiCourseManger.INSTANCE.isGoThemeCourse(lesson)) {
            // Non-theme lessons hide the lesson number for sub courses or when it is empty.
            themeTableLayout.setVisibility(isSubCourse || com.i61.base.util.StringUtils.isEmpty(lessonNum) ? View.GONE : View.VISIBLE);
            themeTableText.setText(lessonNum);
            unlockTimeText.setText(courseTime);
        }else {
            unlockTimeText.setText(getString(R.string.course_locked_release));
        }

        loadingAnimation = findViewById(R.id.gifView);
        GlideUtil.loadRoundedPicture(categoryImage, markUrl == null ? null : markUrl.trim(), 15, R.mipmap.pic_placeholder);
        if (waitMediaResource || waitStaticResource || waitVideoResource || waitLayaResource) {
            MarsUtil.logAppViewScreen("课程下载页", categoryId);
            courseCard.setVisibility(View.VISIBLE);
            downloadArea.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.INVISIBLE);
            downloadImage.setOnClickListener(v ->
                    {
                        // With video or game resources pending, the cached lesson video is cleaned
                        // first, and the download starts only when the cleanup callback reports 0.
                        if (waitVideoResource || waitLayaResource) {
                            CacheManager.INSTANCE.cleanCacheForUrl(mDownloadVideoUrl, this, integer ->
                            {
                                if (integer == 0) {
                                    onClickToDownloadCourse();
                                }
                            }, integer ->
                            {
                            }, 1);
                        } else {
                            onClickToDownloadCourse();
                        }
                    }
            );

            if (null != lesson) {
                marsUtil.trackViewPreLoading(lesson, locationOrder, courseSource);
            }
        } else {
            setupWebView();
        }
    }

    private void initViewWDWritingCompat() {
        // 仅写字课(分类 5)使用专用样式
        if (5L != categoryId) {
            return;
        }

        // Category 5 swaps in its own backgrounds, animations and colors, sizes both animations to
        // a dp_200 square and fills the video by height.
        boolean isPad = DeviceUtils.isTablet();
        if (isPad) {
            mLayGameWebLoading.setBackgroundResource(R.mipmap.bg_loading_pad);
        } else {
            mLayGameWebLoading.setBackgroundResource(R.mipmap.bg_loading);
        }
        backImage.setImageResource(R.mipmap.btn_back_1);

        int w_h = getResources().getDimensionPixelSize(R.dimen.dp_200);

        ViewGroup.LayoutParams layoutParams = loadingAnimation.getLayoutParams();
        layoutParams.width = w_h;
        layoutParams.height = w_h;
        loadingAnimation.setLayoutParams(layoutParams);

        int lavId = R.raw.loading_wd_writing;
        loadingAnimation.setAnimation(lavId);

        layoutParams = bufferAnimation.getLayoutParams();
        layoutParams.width = w_h;
        layoutParams.height = w_h;
        bufferAnimation.setAnimation(lavId);

        downloadImage.setBackgroundResource(R.drawable.lesson_btn_course_download);
        downloadProgressBar.setProgressColor(0xFFFFC800);

        playerView.setAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT);
    }

    private void onClickToDownloadCourse() {
        // Starts every pending download, then polls once a second until isCacheComplete, which
        // loads the page.
        LogUtil.log(TAG, "点击下载课程");
        MarsUtil.logAppClick("课程下载页", categoryId, "下载课程");
        preloadTime = System.currentTimeMillis();
        clickDownloadTime = System.currentTimeMillis();
        marsUtil.trackClickPreLoading(lesson, locationOrder, courseSource);
        // A pending video with no URL aborts the tap before any download starts.
        if (waitVideoResource && com.i61.base.util.StringUtils.isEmpty(mDownloadVideoUrl)) {
            LogUtil.slsError(TAG, "【点击下载课程】 DownloadVideoUrl is Empty!");
            return;
        }
        if (playerUtil == null) {
            LogUtil.slsError(TAG, "【点击下载课程】 player is null!");
            return;
        }
        // Speed readings start only on the first tap; a retry restarts the same instance.
        if (networkSpeedUtils == null) {
            networkSpeedUtils = new NetworkSpeedUtils(this, mHandler);
            networkSpeedUtils.startShowNetSpeed();
        }
        if (waitVideoResource) {
            ExoPlayerDownload.downloadPlay(mDownloadVideoUrl);
        }
        if (waitMediaResource) {
            cacheResource(mediaUrl, mediaDownloadListener);
        }
        if (waitStaticResource) {
            cacheResource(staticUrl, staticDownloadListener);
        }
        if (waitLayaResource) {
            CourseManager.getInstance().performStartDownload();
        }
        downloadStartTime = System.currentTimeMillis();
        // The button is disabled so a second tap cannot start duplicate downloads.
        downloadImage.setClickable(false);
        if (5L == categoryId) {
            downloadImage.setBackgroundResource(R.mipmap.icon_updown_2);
        } else {
            downloadImage.setBackgroundResource(R.drawable.download_ing_02);
        }
        startDownload = true;
        // On each tick, if no network is found the retry dialog shows. The combined bar updates
        // unless game progress owns it. The video wait ends once the download reaches
        // DOWNLOAD_VIDEO_RATIO_PERCENTAGE.
        downloadCheckTimer.startTimer(true, 1000, () -> {
            if (isDestroyed()) {
                downloadCheckTimer.stopTimer();
                return;
            }
            if (!isCacheComplete()) {
                if (!NetWorkUtils.checkNetwork(this)) {
                    if (downloadDialog != null) {
                        downloadDialog.setNetworkUnavailable();
                        if (!downloadDialog.isShowing()) {
                            downloadDialog.show();
                        }
                    }
                }
                if (!waitLayaResource) {
                    updateDownloadProgress();
                }
                if (waitVideoResource) {
                    if (playerUtil == null) {
                        LogUtil.log(TAG, "【VideoCacheTimer】 player is null!");
                        return;
                    }
                    Download download = ExoPlayerDownload.getDownload(mDownloadVideoUrl);
                    if (download != null) {
                        LogUtil.log("mDownloadVideoUrl.onProgress:" + download.getPercentDownloaded() + ", downloaded:"
                                + download.getBytesDownloaded());
                        if (download.getPercentDownloaded() >= DOWNLOAD_VIDEO_RATIO_PERCENTAGE && waitVideoResource) {
                            marsUtil.trackCourseDownloadEnd(lesson, locationOrder, courseSource, "视频", mDownloadVideoUrl,
                                    String.valueOf(System.currentTimeMillis() - videoDownloadStartTime));
                            waitVideoResource = false;
                            trackParams.put("videoSourceState", "1");
                            if (isCacheComplete()) {
                                onCacheComplete();
                            }
                        }
                    }
                }
            } else {
                // Everything is cached: speed readings stop, the timer stops and the page loads.
                if (networkSpeedUtils != null) {
                    networkSpeedUtils.unbindShowNetSpeed();
                }
                downloadCheckTimer.stopTimer();
                setupWebView();
            }
        });
    }

    private void onCacheComplete() {
        // Shows the finished card and sends the download report with the time since the tap. It
        // does not load the page; the check timer does that.
        downloadProgressBar.setVisibility(View.INVISIBLE);
        if (5L == categoryId) {
            downloadImage.setBackgroundResource(R.mipmap.icon_updown_3);
        } else {
            downloadImage.setBackgroundResource(R.drawable.download_finish_03);
        }
        downloadTipsText.setText("已下载100%");
        startDownload = false;
        trackParams.put("downloadState", "1");
        trackParams.put("downloadTime", String.valueOf(System.currentTimeMillis() - clickDownloadTime));
        if (mAliyunLogReport != null) {
            mAliyunLogReport.report(true, trackParams);
        }
    }

    private void onLoadGameSuccess() {
        // Called when the page removes its loading screen. It stops the timeout, sets gameLoaded
        // so onStop does not report a failure, and reports the load time.
        removeGifView();
        loadGameTimer.stopTimer();
        gameLoaded = true;
        long cost = System.currentTimeMillis() - loadGameStartTime;
        loadParams.put("errorMsg", "LoadGameSuccess");
        loadParams.put("loadState", "1");
        loadParams.put("loadSendTime", String.valueOf(cost));
        if(mAliyunLogReport != null) {
            mAliyunLogReport.report(true, loadParams);
        }
    }

    private void removeGifView() {
        if (null != mRootView) {
            mRootView.removeView(mLayGameWebLoading);
        }
    }

    private void h5StartPlay(Map<String, String> params) {
        // Releases a ready player when the page asks for a different URL, mirrors the URL to a
        // connected projection device, then plays from time, with autoPlay true by default.
        clearStartPosition();
        long startTime = getLong(params, "time");
        String url = params.get("url");
        String localPath = mVideoUrl;
        if (null != url && null != localPath && !url.equals(localPath)
                && playerUtil.isPlayerReady()) {
            releasePlayer();
        }
        boolean autoPlay = getBoolean(params, "autoPlay", true);
        mVideoUrl = url;
        //投屏
        if (!com.i61.base.util.StringUtils.isEmpty(url) && lesson != null && DlnaScreenManager.INSTANCE.getCurrentDeviceInfo() != null) {
            DlnaScreenManager.INSTANCE.connectAndPlay(DlnaScreenManager.INSTANCE.getCurrentDeviceInfo(), url, 2, lesson.getCourseTitle(), true);
        }
        startPlay(startTime, autoPlay);
    }

    private void h5Pause(Map<String, String> params) {
        // The pause request is always stored. The report timer and the remote pause apply only
        // once the player is ready.
        setPlayWhenReady(false);
        if (playerUtil.isPlayerReady()) {
            stopAutoReport();
            //投屏
            if (DlnaScreenManager.INSTANCE.getCurrentDeviceInfo() != null)
                DlnaScreenManager.INSTANCE.pausePaly();
        }

    }

    private void h5Resume(Map<String, String> params) {
        // Resumes locally and moves the projection to the page's time before resuming it there.
        if (playerUtil.isPlayerReady()) {
            resume();
            //投屏
            DlnaScreenManager.INSTANCE.seekTo(getLong(params, "time"));
            DlnaScreenManager.INSTANCE.resumePlay();
        }
    }

    private void h5SeekToTime(Map<String, String> params) {
        // isPause set to 1 seeks without playing.
        boolean isPause = NumberUtils.INSTANCE.safeToInt(params.get("isPause"), 0) == 1;
        seekToTime(getLong(params, "time"), isPause);
    }

    private void h5Destroy() {
        releasePlayer();
        clearStartPosition();
    }

    private void sendPlayProgressV2() {
        // The report timer sends this every second; it is skipped unless the player is ready and
        // playing.
        if (playerUtil != null && playerUtil.isPlayerReady() && playerUtil.isPlaying()) {
            long totalDuration = playerUtil.getContentDuration();
            long cur = playerUtil.getContentPosition();
            mPlayProgress.clear();
            mPlayProgress.actionName = "playProgressDidChangedV2";
            mPlayProgress.actionPramas = new HashMap<>();
            mPlayProgress.actionPramas.put("totalDuration", totalDuration);
            mPlayProgress.actionPramas.put("currentDuration", cur);
            mPlayProgress.actionPramas.put("url", mVideoUrl);
            nativeToH5(mPlayProgress);
        } else {
            LogUtil.log(TAG, "【sendPlayProgressV2】player=" + playerUtil);
        }
    }

    private void sendPlayFail(ExoPlaybackException e) {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "playFailer";
        msg.actionPramas = new HashMap<>();
        // e.type is the ExoPlayer failure category, sent as the page's error code.
        msg.actionPramas.put("code", e.type);
        msg.actionPramas.put("msg", e.getMessage());
        msg.actionPramas.put("url", mVideoUrl);
        nativeToH5(msg);
    }

    private void sendPlayEnd() {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "endPlay";
        msg.actionPramas.put("url", mVideoUrl);
        nativeToH5(msg);
    }

    private void sendPlayStart() {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "startPlay";
        msg.actionPramas.put("url", mVideoUrl);
        nativeToH5(msg);
    }

    private void sendAudioEnd(String url) {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "audioEnd";
        msg.actionPramas = new HashMap<>();
        msg.actionPramas.put("url", url);
        nativeToH5(msg);
    }

    private void sendDownloadProgress(Download download) {
        mDownloadProgress.clear();
        mDownloadProgress.actionName = "downloadPlayProgressNoti";
        mDownloadProgress.actionPramas = new HashMap<>();
        mDownloadProgress.actionPramas.put("url", download.request.uri.toString());
        int percentDownloaded = (int) download.getPercentDownloaded();
        mDownloadProgress.actionPramas.put("value", percentDownloaded);
        nativeToH5(mDownloadProgress);
    }

    // 毫秒转秒(四舍五入)
    private long msToS(long time) {
        // Adding 500 rounds to the nearest second: 1499 gives 1, 1500 gives 2.
        return (time + 500) / 1000;
    }

    // 秒转毫秒
    private long sToMs(long time) {
        return time * 1000;
    }

    @Override
    public void applyEyeProtection() {
    }

    private void sendOrientationChangeToH5() {
        // Maps display rotation to the page's codes: 0 to 1, 90 to 3, 180 to 2, 270 to 4.
        // lastRotation filters out repeats, because every accelerometer event calls this.
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if (lastRotation == rotation) return;
        lastRotation = rotation;
        int value;
        switch (rotation) {
            case Surface.ROTATION_90:
                value = 3;
                break;
            case Surface.ROTATION_180:
                value = 2;
                break;
            case Surface.ROTATION_270:
                value = 4;
                break;
            default:
                value = 1;
                break;
        }
        if (messageDispatcher != null)
            messageDispatcher.onRotationChange(rotation);

        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "orientationChanged";
        msg.actionPramas.put("orientation", value);
        nativeToH5(msg);
    }

    private void sendPlayState(int state) {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "playStateDidChanged";
        msg.actionPramas = new HashMap<>();
        msg.actionPramas.put("state", state);
        msg.actionPramas.put("url", mVideoUrl);
        nativeToH5(msg);
    }

    private void customLoadZip(String url) {
        if (!RegexUtils.isURL(url)) return;
        // An already cached zip is reported as complete at once, without downloading.
        if (CacheUtil.shouldCacheResource(url)) {
            cacheResource(url, zipDownloadListener);
        } else {
            zipDownloadCompleteCallback(url, true);
        }
    }

    private void cancelLoadZip(String url) {
        // Only tasks recorded by fetchStart can be cancelled; unknown URLs are ignored.
        if (!RegexUtils.isURL(url)) return;
        if (zipTasks.containsKey(url)) {
            zipTasks.get(url).cancel();
            zipTasks.remove(url);
        }
    }

    private void zipDownloadProgressCallback(String url, long progress) {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "progressLoadZip";
        msg.actionPramas.put("progress", progress);
        msg.actionPramas.put("url", url);
        nativeToH5(msg);
    }

    private void zipDownloadCompleteCallback(String url, boolean success) {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "completeLoadZip";
        msg.actionPramas.put("success", success);
        msg.actionPramas.put("url", url);
        nativeToH5(msg);
    }

    private void updateLayaAICourseStatus(int lessonStatus) {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "updateCourseStatus";
        msg.actionPramas.put("lessonStatus", lessonStatus);
        nativeToH5(msg);
    }

    private void sendSpeedProgress(Download download) {
        mSpeedProgress.clear();
        mSpeedProgress.actionName = "downloadPlaySpeedNoti";
        mSpeedProgress.actionPramas = new HashMap<>();
        mSpeedProgress.actionPramas.put("url", download.request.uri.toString());
        long speed = 0;
        // Speed is bytes divided by whole seconds since start, shifted right by 10 to get KiB/s.
        // 3,072,000 bytes in 3 s give 1,024,000 B/s, sent as 1000. Under one second, or when not
        // downloading, 0 is sent.
        long time = (download.updateTimeMs - download.startTimeMs) / 1000;
        if (download.state == Download.STATE_DOWNLOADING && time > 0 &&
                (download.getBytesDownloaded() > 0)) {
            speed = download.getBytesDownloaded() / time;
            speed = speed >> 10;
        }
        mSpeedProgress.actionPramas.put("value", speed);
        nativeToH5(mSpeedProgress);
    }

    private void startAutoReport() {
        // Repeats every 1000 ms until stopAutoReport; onIsPlayingChanged starts it when playback
        // begins.
        mReportTimer.startTimer(true, 1000, new Runnable() {
            @Override
            public void run() {
                sendPlayProgressV2();
            }
        });
    }

    private void stopAutoReport() {
        mReportTimer.stopTimer();
    }

    public void sendPlayAlertGobackNoti() {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "playAlertGobackNoti";
        nativeToH5(msg);
    }

    public void checkDownloadStatus(Download download) {
        LogUtil.log(TAG, "checkDownloadStatus state: " + download.state + ", isRunning:" + downloadStatusTimer.isRunning() + ", waitVideoResource:" + waitVideoResource);
        // An active download starts one shared 1 s timer if none is running. The timer pushes
        // progress and speed only after the preload wait is over, and stops itself once no
        // download is active.
        if (download.state == Download.STATE_DOWNLOADING || download.state == Download.STATE_QUEUED) {
            if (!downloadStatusTimer.isRunning()) {
                // The first queued event of the preload records its start time for the duration
                // report.
                if (waitVideoResource && download.state == Download.STATE_QUEUED) {
                    videoDownloadStartTime = System.currentTimeMillis();
                    marsUtil.trackCourseDownload(lesson, locationOrder, courseSource, "视频", mDownloadVideoUrl);
                }
                downloadStatusTimer.startTimer(true, 1000, ()-> {
                        if (waitVideoResource) {
                            return;
                        }
                        boolean isStop = true;
                        Collection<Download> downloads = ExoPlayerDownload.getDownloads().values();
                        for (Download current : downloads) {
                            if (current.state == Download.STATE_DOWNLOADING || current.state == Download.STATE_QUEUED) {
                                isStop = false;
                                LogUtil.info("download timer.url:" + current.request.uri + ", BytesDownloaded:" + current.getBytesDownloaded());
                                sendDownloadProgress(current);
                                sendSpeedProgress(current);
                            }
                        }
                        if (isStop) {
                            downloadStatusTimer.stopTimer();
                        }
                    });

            }
        } else if (download.isTerminalState()) {
            // Terminal downloads are answered to the page. A failed lesson video during the
            // preload also raises the retry dialog.
            sendDownloadPlayCallback(download);
            if (waitVideoResource && download.state == Download.STATE_FAILED
                    && download.request.uri.toString().equals(mDownloadVideoUrl)) {
                trackParams.put("videoSourceState", "0");
                trackParams.put("videoSourceErrorMsg", String.valueOf(download.failureReason));
                cacheFailed();
            }
        }
    }

    private void cacheFailed() {
        // Sets the flag the retry button checks, shows the dialog on the UI thread and sends the
        // download report with the failure fields.
        cacheFailedFlag = true;
        if (getContext() != null) {
            ThreadUtils.runOnUiThread(() ->
                    {
                        if (downloadDialog != null) {
                            downloadDialog.setNetworkUnavailable();
                            if (!downloadDialog.isShowing()) {
                                downloadDialog.show();
                            }
                        }
                    }
            );
        }
        if(mAliyunLogReport != null) {
            mAliyunLogReport.report(true, trackParams);
        }
    }

    private void hideBufferContent() {
        // Hides the dialog. If playback should run but is not running, the buffer indicator comes
        // back; otherwise it and its timer are cleared.
        if (getContext() != null && downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.hide();
        }
        if (playerUtil == null) {
            return;
        }
        if (!playerUtil.isPlaying() && startAutoPlay) {
            showBufferContent();
        } else {
            bufferTimer.stopTimer();
            bufferSpeedText.setVisibility(View.INVISIBLE);
            bufferAnimation.setVisibility(View.INVISIBLE);
        }
    }

    private void showBufferContent() {
        // Shows the buffer speed, or 0 without network, and arms a one-shot 10 s timer. When the
        // timer fires it shows the slow or no-network dialog and plays the matching bundled clip,
        // unless the dialog is already up.
        if (startAutoPlay) {
            if (playerUtil != null && !playerUtil.isPlaying()) {
                if (networkStatus > 0) {
                    bufferSpeedText.setText(getString(R.string.buffer_speed, bufferSpeed));
                } else {
                    bufferSpeedText.setText(getString(R.string.buffer_speed, 0));
                }
                bufferSpeedText.setVisibility(View.VISIBLE);
                bufferAnimation.setVisibility(View.VISIBLE);

                if (!bufferTimer.isRunning()) {
                    bufferTimer.startTimer(false, BUFFER_TIMEOUT, () ->
                    {
                        String audioUrl = NO_NETWORK_MP3;
                        if (downloadDialog != null && !downloadDialog.isShowing()) {
                            if (networkStatus > 0) {
                                audioUrl = SLOW_MP3;
                                downloadDialog.setContentSlow();
                            } else {
                                downloadDialog.setContent(getString(R.string.course_buffer_no_network));
                            }
                            downloadDialog.show();
                            Uri uri = getAssetUri(audioUrl);
                            if (uri != null) {
                                playerUtil.playAudio(uri.toString(), false);
                            }
                        }
                        bufferTimer.stopTimer();
                    });
                }
            }
        }
    }

    private Uri getAssetUri(String assetFileName) {
        // Builds a file URI under the android_asset path for a bundled clip. On failure it returns
        // null and no clip plays.
        Uri assetUri = null;
        try {
            assetUri = Uri.fromFile(new File(ASSET_PATH + assetFileName));
        } catch (Exception e) {
        }
        return assetUri;
    }

    private void releaseAudioPlayer() {
        playerUtil.releaseAudioPlayer();
    }

    private void endTrackEvent() {
        // Closes an open buffering track with its duration, so a release during buffering still
        // reports it.
        videoLoadStartTime = 0;
        if (hasVideoSource) {
            if (videoBufferStartTime > 0) {
                marsUtil.trackEndVideoLoading(lesson, locationOrder, courseSource, preloadTime > 0 ? "预加载页面" : "课程入口", mVideoUrl,
                        String.valueOf(loadingFlag), String.valueOf(System.currentTimeMillis() - videoBufferStartTime), eventProperties);
                videoBufferStartTime = 0;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves position and play flag before release, so onResume can restart there.
        updateStartPosition();
        releasePlayer();
        playerUtil.pauseAllAudio();
        //投屏
        DlnaScreenManager.INSTANCE.pausePaly();
    }

    @Override
    public void onStart() {
        super.onStart();
        ParentMonitorManager.INSTANCE.startStudy();
        // The player is prepared here; onResume then loads the URL and seeks.
        playerUtil.initializePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts from the saved position. eventProperties is cleared until the page sends new
        // tracking context.
        LogUtil.log(TAG, "onResume." + "startPlay.startPosition:" + startPosition + ",startAutoPlay:" + startAutoPlay);
        eventProperties.clear();
        startPlay();
        playerUtil.resumeAllAudio();

        //投屏
        DlnaScreenManager.INSTANCE.resumePlay();

        CourseVideoExtKt.noticeWebUpdateCourseLink(CourseVideoActivity.this, "viewWillAppear");
    }

    @Override
    public void onStop() {
        super.onStop();
        ParentMonitorManager.INSTANCE.stopStudy();
        // onStop also releases the player. If the page never reported loaded, a load failure is
        // reported with lastErrorMsg.
        updateStartPosition();
        releasePlayer();
        if(!gameLoaded) {
            onLoadGameFail();
        }
    }

    @Override
    public void onUploadWorkSuccess(String url, int width, int height, String photoFrameUrl) {
        // Wraps the uploaded photo as a one-item workList with state 1; a null frame URL is sent
        // as empty.
        List<Map<String, Object>> list = new ArrayList<>(1);
        Map<String, Object> photo = new HashMap<>();
        photo.put("url", url);
        photo.put("width", width);
        photo.put("height", height);
        photo.put("photoFrameUrl", com.i61.base.util.StringUtils.null2Empty(photoFrameUrl));
        list.add(photo);

        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "uploadWorkCallBack";
        message.actionPramas.put("state", 1);
        message.actionPramas.put("workList", list);
        nativeToH5(message);
    }

    @Override
    public void onDestroy() {
        // Every timer stops before the players and listeners are released, so no callback runs
        // against released objects. The download sizes are reset to 0.
        updateStartPosition();
        downloadCheckTimer.stopTimer();
        downloadStatusTimer.stopTimer();
        bufferTimer.stopTimer();
        loadGameTimer.stopTimer();
        releasePlayer();
        releaseAudioPlayer();
        ExoPlayerDownload.removeDownloadListener(downloadManagerListener);
        CourseManager.getInstance().cleanDownloadActions();
        playerUtil.onDestroy();
        playerUtil = null;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        downloadDialog.dismiss();
        downloadDialog = null;
        mediaDownloadListener = null;
        staticDownloadListener = null;
        mVideoListener = null;
        OkDownload.with().downloadDispatcher().cancelAll();
        if (networkSpeedUtils != null) {
            networkSpeedUtils.unbindShowNetSpeed();
        }
        mediaResourceContentLength = 0;
        mediaResourceProgress = 0;
        staticResourceContentLength = 0;
        staticResourceProgress = 0;
        videoResourceContentLength = 0;
        videoResourceProgress = 0;
        super.onDestroy();
        // Restores the orientation the launching screen passed in.
        if (preOrientation != -1) {
            setRequestedOrientation(preOrientation);
        }
        // On Android 8.1 and later, one specific channel value forces sensor portrait afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && ChannelUtil.getChannel(this).equals("mi")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        //投屏
        DlnaScreenManager.INSTANCE.destroy();
        EyeProtectionManager.INSTANCE.recycleGyroscopeSensor();
        EyeProtectionManager.INSTANCE.recycleDistanceDetector();
        for (Disposable disposable : mUploadDisposeList) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mUploadDisposeList.clear();
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(orientationSensorListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionBrowserEvent event) {
        LogUtil.info(TAG, "onEventBus " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayerProgress(String event) {
        LogUtil.info(TAG, "onEventBus " + event);
        // Only the updateMoviePlayerProgress string triggers a progress update; other strings are
        // just logged.
        if (event.equals("updateMoviePlayerProgress")) {
            CourseVideoExtKt.updateMoviePlayerProgress(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SyncProjectionStartPlayingEvent event) {
        LogUtil.info(TAG, "SyncProjectionStartPlayingEvent");
        // Moves the projection to the local position and resumes it.
        if (event != null && playerUtil != null) {
            long contentPosition = playerUtil.getContentPosition();
            DlnaScreenManager.INSTANCE.seekTo(contentPosition);
            DlnaScreenManager.INSTANCE.resumePlay();
            // 本地未在播放时，投屏端稍后同步暂停
            if (playerUtil.getPlaybackState() != Player.STATE_READY || !playerUtil.getPlayWhenReady()) {
                // If the local player is not actually playing, the projection is paused again
                // after 2000 ms.
                SimpleRxUtils.delayInMills(2000L, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        DlnaScreenManager.INSTANCE.pausePaly();
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionPlayInfoEvent event) {
        if (event != null) {
            // A projection error closes the link on the page; a playback error reports the
            // projected URL.
            if (event.status == ProjectionPlayInfoEvent.Status.ERROR) {
                CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
                msg.actionName = "closeTVLinkWithErrorCallBack";
                nativeToH5(msg);
            } else if (event.status == ProjectionPlayInfoEvent.Status.PLAY_ERROR) {
                CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
                msg.actionName = "playTVLinkFailerCallBack";
                msg.actionPramas.put("url", DlnaScreenManager.INSTANCE.getMCurUrl());
                nativeToH5(msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionPlayerEvent event) {
        // Only completion is forwarded, with status 0.
        if (event != null && event.status == ProjectionPlayerEvent.Status.COMPLETION) {
            CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
            msg.actionName = "tvPlayerStatusCallBack";
            msg.actionPramas.put("status", 0);
            msg.actionPramas.put("url", DlnaScreenManager.INSTANCE.getMCurUrl());
            nativeToH5(msg);
        }
    }

    @Override
    public void onEventBus(String event) {
    }

    private void clearStartPosition() {
        startAutoPlay = false;
        // C.TIME_UNSET is negative, so startPlay skips the seek.
        startPosition = C.TIME_UNSET;
    }

    private void updateStartPosition() {
        // Only a ready player has a position; a negative position becomes 0.
        if (playerUtil.isPlayerReady()) {
            startAutoPlay = playerUtil.getPlayWhenReady();
            startPosition = Math.max(0, playerUtil.getContentPosition());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        updateStartPosition();
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay);
        outState.putLong(KEY_POSITION, startPosition);
        outState.putBoolean(KEY_VERSION, hasVideoSource);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent stops the current video and forgets its position.
        releasePlayer();
        clearStartPosition();
        setIntent(intent);
    }

    private void startPlay() {
        startPlay(startPosition, startAutoPlay);
    }

    /**
     * 打开作品编辑页
     */
    public void openEditActivity(boolean isWDWritting, int cameraOrientation) {
        // Hands data to the editor through a shared holder instead of extras. The event properties
        // go under the segment name 作品编辑, and the editor's result returns to onActivityResult.
        EditActivityDataHolder holder = EditActivityDataHolder.INSTANCE;
        holder.setScreenOrientation(cameraOrientation);
        holder.setLesson(lesson);
        CourseEventProperties editEventProperties = eventProperties.copy();
        editEventProperties.segment_name = "作品编辑";
        holder.setProperties(editEventProperties);
        holder.setCourseSource(courseSource);
        holder.setIndex(locationOrder);
        holder.setAllDownloadTime(preloadTime);
        holder.setWDWritting(isWDWritting);
        ARouter.getInstance()
                .build("/app/EditActivity")
                .navigation(this, AppConst.REQUEST_CODE_EDIT_ACTIVITY);
    }

    private void setPlayWhenReady(boolean startAutoPlay) {
        // Also stored in startAutoPlay, which hideBufferContent, showBufferContent and the state
        // listener read.
        this.startAutoPlay = startAutoPlay;
        playerUtil.setPlayWhenReady(startAutoPlay);
    }

    private void resume() {
        setPlayWhenReady(true);
    }

    private void startPlay(long startPosition, boolean startAutoPlay) {
        // Re-initializes the player, applies the play flag, sets the URI and seeks only for
        // positions of 0 or more.
        if (mVideoUrl == null) {
            LogUtil.log(TAG, "【startPlay】 mVideoUrl is Empty!");
            return;
        }
        if (playerUtil == null) {
            LogUtil.log(TAG, "【startPlay】 player is null!");
            return;
        }
        playerUtil.initializePlayer();
        setPlayWhenReady(startAutoPlay);
        Uri uri = Uri.parse(mVideoUrl);
        LogUtil.log(TAG, "start play: uri: " + uri + " ,time: " + startPosition);
        playerUtil.setUri(uri);

        if (startPosition >= 0) {
            playerUtil.seekToTime(startPosition);
        }
    }

    private void seekToTime(long time, boolean isPause) {
        // For a ready player and a positive time, it rewinds first if playback has ended, applies
        // play or pause, and seeks only when the target is more than 500 ms away: current 10,200
        // and target 10,600 cause no seek. Otherwise playback restarts from time.
        if (time > 0 && playerUtil.isPlayerReady()) {
            if (playerUtil.getPlaybackState() == Player.STATE_ENDED) {
                playerUtil.seekToTime(0);
            }
            setPlayWhenReady(!isPause);
            if (!isPause) {
                //投屏
                DlnaScreenManager.INSTANCE.resumePlay();
            }
            if (Math.abs(time - playerUtil.getContentPosition()) > 500) {
                playerUtil.seekToTime(time);
                seekPosition = time;
            }
            //投屏
            DlnaScreenManager.INSTANCE.seekTo(time);
        } else {
            startPlay(time, !isPause);
            //投屏
            DlnaScreenManager.INSTANCE.seekTo(0);
            if (!isPause)
                DlnaScreenManager.INSTANCE.resumePlay();
        }
    }

    private void resumeEyeCareService() {
        EyeProtectionManager.INSTANCE.resumeGyroscopeSensor();
        EyeProtectionManager.INSTANCE.resumeDistanceDetector();
    }

    private void pauseEyeCareService() {
        EyeProtectionManager.INSTANCE.pauseGyroscopeSensor();
        EyeProtectionManager.INSTANCE.pauseDistanceDetector();
    }

    /**
     * 跳转到 Laya 课程
     *
     * @param params Map<String, String> 课程参数
     */
    private void toLayaCourseV2(Map<String, String> params) {
        // The courseList JSON becomes the list extra, and the index of the first entry whose game
        // URL equals currentGameUrl is passed along. Any parse failure is logged and nothing
        // opens.
        try {
            Postcard route = ARouter.getInstance().build("/aicourse/LayaAICourseActivity");
            if (params.containsKey("courseList")) {
                String courseList = params.get("courseList");
                List<CourseBean> courseBeanList = GsonUtils.fromJson(courseList, GsonUtils.getListType(CourseBean.class));
                route.withSerializable("extra_course_list", (Serializable) courseBeanList);
                String currentGameUrl = params.get("currentGameUrl");
                if (!TextUtils.isEmpty(currentGameUrl) && courseBeanList != null && courseBeanList.size() > 0) {
                    for (int i = 0; i < courseBeanList.size(); i++) {
                        if (currentGameUrl.equals(courseBeanList.get(i).getGame_url())) {
                            route.withInt("extra_current_course_index", i);
                            break;
                        }
                    }
                }
            }
            if (params.containsKey("needRecordGameUrls")) {
                String needRecordGameUrls = params.get("needRecordGameUrls");
                List<String> needRecordGameUrlList = GsonUtils.fromJson(needRecordGameUrls, GsonUtils.getListType(String.class));
                route.withSerializable("needRecordGameUrls", (Serializable) needRecordGameUrlList);
            }
            if (lesson != null)
                route.withLong("extra_course_id", lesson.getCourseId());
            route.withSerializable("courseSource", courseSource);
            route.withSerializable("lessson_extra", lesson);
            route.navigation(this, AppConst.REQUEST_CODE_LAYA_COURSE_ACTIVITY);
            LogUtil.log(TAG, "toLayaCourseV2 Activity");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.slsError(TAG, "toLayaCourseV2 has exception:" + e.getMessage());
        }
    }

    private void canOpenTvLinkCB() {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "canOpenTVLinkCallBack";
        msg.actionPramas.put("isVisible", true);
        nativeToH5(msg);
    }

    /**
     * 检查相机权限后进入 Laya 课程
     *
     * @param params 前端参数
     */
    public void checkCameraPermission(Map<String, String> params) {
        // Camera permission flow as in uploadWork, ending in the game lesson instead of the
        // editor.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            toLayaCourseV2(params);
        } else {
            new PermissionDialog(ActivityManager.getCurrentActivity(),
                    "",
                    getString(R.string.check_camera_permission_tips),
                    () -> {
                        mDisposable = new RxPermissions(this)
                                .request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        toLayaCourseV2(params);
                                    } else {
                                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                                            DialogUtil.showPermissionSettingDialog(this, getString(R.string.tip_permission_camera_to_setting));
                                        } else {
                                            showMessage(getString(R.string.camera_denied));
                                        }
                                        LogUtil.log(TAG, "checkCameraPermission permission denied:" + Manifest.permission.CAMERA);
                                    }
                                });
                    })
                    .show();
        }
    }

    private void setResultOnCanOpenTvLinkCB() {
        // Either storage permission is enough to answer. Otherwise both are requested, and
        // settings are offered only when the system would show rationale for neither.
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) || PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_VIDEO)) {
            canOpenTvLinkCB();
        } else {
            new PermissionDialog(this,
                    "", getString(R.string.permission_projector_storage),
                    () -> {
                        new RxPermissions(this)
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO)
                                .subscribe(granted -> {
                                    if (granted != null && granted) {
                                        canOpenTvLinkCB();
                                    } else {
                                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                                            DialogUtil.showPermissionSettingDialog(this, getString(R.string.tip_permission_storage_to_setting));
                                        }
                                        LogUtil.log(TAG, "setResultOnCanOpenTvLinkCB permission denied:" + Manifest.permission.READ_EXTERNAL_STORAGE);
                                    }
                                });
                    }).show();
        }
    }

    private void setResultOnCheckTVConnectionStateCB(String key, boolean isConnectioned) {
        CommonWebInterface.NativeMessage msg = new CommonWebInterface.NativeMessage();
        msg.actionName = "checkTVConnectionStateCallBack";
        msg.actionPramas.put(key, isConnectioned);
        nativeToH5(msg);
    }

    private void gotoTvPlayVideo(Map<String, String> params) {
        // Rebuilds course info from the page's string parameters and opens the common video
        // player. position is in seconds and becomes milliseconds, so 12.7 plays from 12,000.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setCourseName(params.get("courseTitle"));
        videoInfo.setCourseAgeStage(getLong(params, "ageStageId"));
        videoInfo.setCourseCode(params.get("courseCode"));
        videoInfo.setCourseId(getLong(params, "courseId"));
        videoInfo.setCourseMealType(getInt(params, "courseType"));
        videoInfo.setCourseCategoryId(getLong(params, "courseCategoryId"));
        videoInfo.setCourseStage(params.get("courseStageCode"));
        videoInfo.setCourseUnlockTime(params.get("lockCourseTime"));
        videoInfo.setBatchTime(params.get("batchTime"));
        // subCourseType 1 sets the process name to the tv_course label.
        if(getInt(params, "subCourseType") == 1) {
            videoInfo.setProcessName(ContextHolder.getContext().getString(R.string.tv_course));
        }
        videoInfo.setUrl(params.get("url"));
        videoInfo.setUserCourseId(getLong(params, "userCourseId"));
        videoInfo.setProcessOrder(params.get("process_order"));
        videoInfo.setExpansionLinkStatus(params.get("expansionLinkStatus"));
        videoInfo.setPageSource(getString(R.string.page_home_course_study));
        VideoMediaInfo bean = new VideoMediaInfo();
        bean.setUrl(params.get("url"));
        bean.setUniqueId(getLong(params, "courseId"));
        bean.setPlayPosition(getLong(params, "position") * 1000);
        bean.setVideoType(3);
        bean.setExtraInfo(videoInfo);
        List<VideoMediaInfo> beans = new ArrayList<>();
        beans.add(bean);
        ARouter.getInstance().build("/app/AICommonVideoActivity").withSerializable("video_media_list", (Serializable) beans).withInt("cur_video_pos", 0).withBoolean(KEY_AUTO_PLAY, true).navigation();
    }

    //----------------请求游戏化组件数据start-----------
    private void getAICourseResourceData() {
        // The presenter answers through onGetAICourseResourceSuccess or onGetAICourseResourceFail.
        presenter.getAICourseResourceData(lesson.getCourseId());
    }

    @Override
    public void onGetAICourseResourceFail() {
        // On failure game resources are no longer waited for, so the page can load without them.
        waitLayaResource = false;
    }

    @Override
    public void onGetAICourseResourceSuccess(AICourseResourceBean aiCourseResourceBean) {
        LogUtil.info(TAG, "onGetAICourseResourceSuccess: data= " + aiCourseResourceBean);
        // A null answer leaves waitLayaResource set.
        if (aiCourseResourceBean == null) {
            return;
        }

        List<ResourceConfigBean> resourceConfigBeanList = new ArrayList<>();
        PublicConfig publicConfig = aiCourseResourceBean.getPublic_config();
        Long courseId = lesson.getCourseId();
        String tagetDir = File.separator + courseId;
        if (publicConfig != null) {
            RecordChapterConfig recordChapterConfig = publicConfig.getRecord_chapter_config();
            if (recordChapterConfig != null) {
                ResourceItem courseSdk = recordChapterConfig.getCourse_sdk();
                addResourceConfig("courseSdk", courseSdk, ChapterConfigEnum.PUBLIC_RECORD, "courseSdk", tagetDir, resourceConfigBeanList);

                ResourceItem courseShare = recordChapterConfig.getCourse_share();
                addResourceConfig("courseShare", courseShare, ChapterConfigEnum.PUBLIC_RECORD, "courseShare", tagetDir, resourceConfigBeanList);

                ResourceItem courseVersion = recordChapterConfig.getCourse_version();
                addResourceConfig("courseVersion", courseVersion, ChapterConfigEnum.PUBLIC_RECORD, "courseVersion", tagetDir, resourceConfigBeanList);
            }
        }

        List<CourseChapter> chapterList = aiCourseResourceBean.getList();
        mLayaGrameUrlArray = new ArrayList<>(4);
        String tagetSubDir, resourceId;
        for (CourseChapter chapter : chapterList) {
            CourseConfig courseConfig = chapter.getCourse_config();
            mLayaGrameUrlArray.add(chapter.getGame_url());
            RecordChapterConfig chapterConfig = (courseConfig == null) ? null : courseConfig.getRecord_chapter_config();
            if (chapterConfig != null) {
                resourceId = courseId + "_" + chapter.getGame_url();
                if (chapterConfig.getThis_config() != null) {
                    // A chapter's own config goes into a subfolder derived from its URL under the
                    // course folder.
                    String thisPathDirs = DownloadDirManager.getRecordPathDirs(chapterConfig.getThis_config().getUrl());
                    tagetSubDir = File.separator + courseId + thisPathDirs;
                    addResourceConfig(resourceId, chapterConfig.getThis_config(), ChapterConfigEnum.COURSE_RECORD, "courseResource", tagetSubDir, resourceConfigBeanList);
                }
                ResourceItem courseSdk = chapterConfig.getCourse_sdk();
                addResourceConfig(resourceId, courseSdk, ChapterConfigEnum.COURSE_RECORD, "courseSdk", tagetDir, resourceConfigBeanList);

                ResourceItem courseShare = chapterConfig.getCourse_share();
                addResourceConfig(resourceId, courseShare, ChapterConfigEnum.COURSE_RECORD, "courseShare", tagetDir, resourceConfigBeanList);

                ResourceItem courseVersion = chapterConfig.getCourse_version();
                addResourceConfig(resourceId, courseVersion, ChapterConfigEnum.COURSE_RECORD, "courseVersion", tagetDir, resourceConfigBeanList);
            }
        }
        CourseManager.getInstance().downloadCourse(ResourceType.REPAIR_RECORD, String.valueOf(courseId), resourceConfigBeanList, mLayaDownloadCallback);
    }

    private void addResourceConfig(String resoureKey, ResourceItem resourceItem, ChapterConfigEnum configEnum,String resourceType,
                                   String tagetDir, List<ResourceConfigBean> resourceConfigBeanList) {
        // Null items are skipped; an empty key or type leaves that field unset.
        if (resourceItem != null) {
            ResourceConfigBean config = new ResourceConfigBean();
            if (!StringUtils.isEmpty(resoureKey)) {
                config.setResourceKey(resoureKey);
            }
            if (!StringUtils.isEmpty(resourceType)){
                config.setResourceType(resourceType);
            }
            config.setUrl(resourceItem.getUrl());
            config.setMd5(resourceItem.getMd5());
            config.setVersion(resourceItem.getVersion());
            config.setChapterConfigEnum(configEnum);
            config.setTagetDir(tagetDir);
            resourceConfigBeanList.add(config);
        }
    }
    //----------------请求游戏化组件数据end-------------

    private boolean isCacheComplete() {
        // True only when none of the four resources is pending.
        return !(waitMediaResource || waitStaticResource || waitVideoResource || waitLayaResource);
    }

    @Override
    public void requestFailed(int code, String msg) {
        // Presenter failures are reported to the page as a failed upload with state 2.
        super.requestFailed(code, msg);
        sendUploadWorkCallback(2, null, code, msg);
    }

    private void onLoadGameFail() {
        // Reports a load failure with the last page message and the time since the page load
        // began.
        loadGameTimer.stopTimer();
        long cost = System.currentTimeMillis() - loadGameStartTime;
        loadParams.put("errorMsg", lastErrorMsg);
        loadParams.put("loadState", "0");
        loadParams.put("loadSendTime", String.valueOf(cost));
        if(mAliyunLogReport != null) {
            mAliyunLogReport.report(true,loadParams);
        }
    }

    @Override
    public ViewGroup getWebViewContainer() {
        return findViewById(R.id.horizontal_webViewContainer);
    }

    @Override
    public void initEvents() {
        backImage.setOnClickListener(v -> {
                    finish();
                }
        );
    }

    @SuppressLint("InflateParams")
    @Override
    public View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_course_video, null, false);
    }

    @Override
    public WebResourceResponse nativeInterceptRequest(WebResourceRequest request) {
        // Lets CacheUtil answer page requests from cached resources.
        return CacheUtil.getWebResourceResponse(request);
    }

    /**
     * State codes sent to the page in playStateDidChanged.
     */
    public enum H5PlayState {
        BUFFERING(1),
        PLAYING(2),
        PAUSE(3),
        END(4);
        public int value;

        H5PlayState(int value) {
            this.value = value;
        }
    }

    /**
     * Player callbacks that turn ExoPlayer states into buffer UI, page messages and tracking
     * events.
     */
    public class PlayerEventListener implements Player.EventListener {

        private PlayerEventListener() {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            LogUtil.log(TAG, "onPlayerStateChanged -> " + String.format(Locale.getDefault(), "onPlayerStateChanged: %b,%d", playWhenReady, playbackState));

            // The screen stays on only while buffering or ready with playback wanted.
            playerView.setKeepScreenOn(!(playbackState == Player.STATE_IDLE) &&
                    !(playbackState == Player.STATE_ENDED) && playWhenReady);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    if (playWhenReady) {
                        showBufferContent();
                    } else {
                        hideBufferContent();
                    }
                    break;
                case Player.STATE_BUFFERING:
                    if (playWhenReady) {
                        showBufferContent();
                    } else {
                        hideBufferContent();
                    }
                    playStateSubject.onNext(H5PlayState.BUFFERING.value);
                    // Buffer tracking starts only after the page has sent tracking context with a
                    // startTime.
                    if (hasVideoSource && eventProperties.startTime > 0) {
                        loadingFlag = playWhenReady;
                        videoBufferStartTime = System.currentTimeMillis();
                        marsUtil.trackStartVideoLoading(lesson, locationOrder, courseSource, preloadTime > 0 ? "预加载页面" : "课程入口",
                                mVideoUrl, String.valueOf(loadingFlag), eventProperties);
                    }
                    break;
                case Player.STATE_READY:
                    // startPlay is sent only when playback is wanted; otherwise the progress
                    // report stops.
                    if (startAutoPlay) {
                        sendPlayStart();
                    } else {
                        stopAutoReport();
                    }
                    if (hasVideoSource && mPlaybackState == Player.STATE_BUFFERING) {
                        if (videoBufferStartTime > 0) {
                            marsUtil.trackEndVideoLoading(lesson, locationOrder, courseSource, preloadTime > 0 ? "预加载页面" : "课程入口", mVideoUrl,
                                    String.valueOf(loadingFlag), String.valueOf(System.currentTimeMillis() - videoBufferStartTime), eventProperties);
                            videoBufferStartTime = 0;
                        }
                    }
                    hideBufferContent();
                    break;
                case Player.STATE_ENDED:
                    // The end is reported once, because the previous state must differ from ENDED.
                    if (startAutoPlay && mPlaybackState != Player.STATE_ENDED) {
                        setPlayWhenReady(false);
                        stopAutoReport();
                        playStateSubject.onNext(H5PlayState.END.value);
                        sendPlayEnd();
                    }
                    hideBufferContent();
                    break;
                default:
                    break;
            }
            // Stored for the next callback's transition checks.
            mPlaybackState = playbackState;
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                startAutoReport();
                playStateSubject.onNext(H5PlayState.PLAYING.value);

                // Reports the delay from the page's play request to actual playback, once per
                // request.
                if (hasVideoSource && playStartTime > 0) {
                    marsUtil.trackVideoPlaying(lesson, locationOrder, courseSource, eventProperties,
                            String.valueOf(System.currentTimeMillis() - playStartTime));
                    playStartTime = 0;
                }
                // 播放位置已越过 seek 目标，清除记录
                if (playerUtil.getContentPosition() > seekPosition) {
                    // Clears the seek target once playback has passed it.
                    seekPosition = 0;
                }
            } else {
                // Pause is reported only for a ready player; buffering and ending send their own
                // states.
                if (playerUtil.getPlaybackState() == Player.STATE_READY) {
                    playStateSubject.onNext(H5PlayState.PAUSE.value);
                }
                stopAutoReport();
            }
            LogUtil.log(TAG, "isPlaying : " + isPlaying);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Playback failures reach the page only while the network is up.
            if (networkStatus > 0) {
                sendPlayFail(error);
            }
            LogUtil.log(TAG, "ExoPlaybackException:" + error.getMessage());
        }

        @Override
        public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
            // Support is checked once per new set of track groups; unsupported video or audio
            // shows a message.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = playerUtil.getTrackSelector().getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showMessage(getString(R.string.error_unsupported_video));
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showMessage(getString(R.string.error_unsupported_audio));
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            LogUtil.log(TAG, "onLoadingChanged : " + isLoading);
        }

    }


}
