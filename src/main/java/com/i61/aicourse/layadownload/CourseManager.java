/*
 * Decides which course resource zips need downloading, downloads them as one list task, and
 * records each finished resource in a persisted resource bean. downloadCourse builds an Action per
 * ResourceConfigBean and drops the up-to-date ones. It stores the rest under the given key and in
 * shared fields, then reports through afterCheckResources. performStartDownload uses those stored
 * fields: it sums the content lengths, creates and starts a BaseListTask, and relays its events to
 * the UI thread. One shared instance holds the caller's callback, the pending actions by key and
 * the current task, so work must be stored by downloadCourse before performStartDownload does
 * anything. Static helpers cut video cache paths down to relative directories.
 */
package com.i61.aicourse.layadownload;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.brarevik.layabox.utils.LayaFileUtils;
import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.DownloadErrorType;
import com.brarevik.layacoursedownload.ResourceConfigBean;
import com.brarevik.layacoursedownload.ResourceType;
import com.brarevik.layacoursedownload.listener.CourseCallback;
import com.brarevik.layacoursedownload.listener.DownloadCallback;
import com.brarevik.layacoursedownload.listener.LogCallback;
import com.brarevik.layacoursedownload.log.LoggerWriter;
import com.brarevik.layacoursedownload.manager.DownLoadManager;
import com.brarevik.layacoursedownload.task.BaseListTask;
import com.brarevik.layacoursedownload.task.TaskManager;
import com.brarevik.rx.NextObserver;
import com.i61.aicourse.entity.ResourceBean;
import com.i61.aicourse.entity.ResourceBeanDoKV;
import com.i61.aicourse.model.CourseVideoModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.internal.http.HttpHeaders;

/**
 * Passed to the task as both CourseCallback and LogCallback, so per-action completions reach
 * downloadCourseSuccess and errors reach onBuglyPostException.
 */
public class CourseManager implements CourseCallback, LogCallback {
     /**
      * Pending actions by download key. hasAction adds an entry, the task's onSuccess or onFailed
      * removes it, and cleanDownloadActions cancels every URL in it and empties it.
      */
     public HashMap<String, List<Action>> downloadActions = new HashMap<>();
    /**
     * Replaced on each downloadCourse call. The wrappers in performStartDownload read it at every
     * event, so a later downloadCourse redirects the events of a task already running.
     */
    private DownloadCallback mCallBack;
    private String mDownloadKey;
    private ResourceType mResourceType;
    private List<ResourceConfigBean> mResources;
    private List<Action> mActions;
    /**
     * Last task built by startDownload. continueDownload restarts it with totalSize.
     */
    public BaseListTask currentListTask;
    public static final String PLAYBACK_TAG="playback_tag";
    /**
     * Byte total from the latest size check. It is only written when startDownload was given a
     * non-null callback.
     */
    public long totalSize;

    /**
     * Every task started by startDownload, kept so cleanDownloadActions can cancel all of them at
     * once.
     */
    private final List<BaseListTask> mDownloadTasksList = new ArrayList<>();

    /**
     * Returns the single instance held by SingletonHolder, which the JVM creates once when the
     * holder class is first loaded.
     */
    public static CourseManager getInstance(){
        return SingletonHolder.getInstance2();
    }

    public static class SingletonHolder{
        private static CourseManager INSTANCE = new CourseManager();

        private SingletonHolder() {}

        public static CourseManager getInstance2(){
            return INSTANCE;
        }
    }

    @Override
    public void onBuglyPostException(String downloadUrl, DownloadErrorType type, String crash, String detail) {
        // Only logs the URL and detail; the error type and crash text are not used.
        LoggerWriter.e("下载失败! download url is "+ downloadUrl+" ,download error:"+detail);
    }

    @Override
    public void onMTAEvent(int id, Object... params) {

    }

    /**
     * Compares the action with the cached config stored under its chapter enum and resource id. It
     * returns NEED_DOWNLOAD when there is no cached entry or the action has no version. It returns
     * NEED_UPDATE when the versions differ. Otherwise the result depends on whether a marker path
     * under the unpack directory holds content.
     */
    public CourseResourceStatesEnum checkSingleResourceStates(Action action) {
       CourseResourceStatesEnum result = CourseResourceStatesEnum.NEED_DOWNLOAD;
        // A missing persisted bean is treated as empty, so every lookup misses and the result is
        // NEED_DOWNLOAD.
        ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
        if (null == resourceBean) {
            resourceBean = new ResourceBean();
        }
        ResourceConfigBean cacheResourceConfigBean = resourceBean.getResourceConfig(action.getConfigBean().getChapterConfigEnum(), action.getResourceId());
        // This branch runs first, so the later branch always has a non-empty nowVersion and the
        // equals call on it cannot hit null.
        if (cacheResourceConfigBean == null || StringUtils.isEmpty(action.getVersion())) {
            LoggerWriter.i("\n┌---------------------------------------------------------------"
                    + "\n" + "├下载action:" + action.toString()
                    + "\n" + "├下载路径:" + action.getDownloadDir()
                    + "\n" + "├解压路径:" + action.getTagetDir()
                    + "\n" + "├没有下载过，不检查路径:"
                    + "\n" + "├是否需要下载:"+true
                    + "\n" + "├这里没有判断版本号，所以结果不一定正确"
                    + "\n└---------------------------------------------------------------");
        } else {
            StringBuilder sb=new StringBuilder();
            sb.append("\n");
            sb.append("┌---------------------------------------------------------------");
            sb.append("\n");
            sb.append("├下载action:").append(action.toString());
            sb.append("\n");
            sb.append("├下载路径:").append(action.getDownloadDir());
            sb.append("\n");
            sb.append("├解压路径:").append(action.getTagetDir());
            sb.append("\n");
           String nowVersion = action.getVersion();
           String oldVersion = cacheResourceConfigBean.getVersion();
            String subPathKey="";
            // A null cached version also fails equals, which gives NEED_UPDATE.
            if(!nowVersion.equals(oldVersion)){
                result = CourseResourceStatesEnum.NEED_UPDATE;
                sb.append("├ 缓存资源").append(cacheResourceConfigBean.toString());
                sb.append("\n");
                sb.append("├ 版本不一致");
                sb.append("\n");
                sb.append("├是否需要下载:").append(true);
                sb.append("\n");
                LoggerWriter.i(sb.toString());
                return result;
            }else {
                // The cache name is downloadKey + ".zip" (see createDownloadAction), so the key's
                // prefix picks the marker file or folder. These prefix checks are tried before the
                // resource-type check.
                if (action.getCacheName().startsWith("courseSdk")) {
                    subPathKey=File.separator+"index.html";
                } else if (action.getCacheName().startsWith("courseShare")) {
                    subPathKey=File.separator+"libs";
                } else if(action.getCacheName().startsWith("courseVersion")){
                    subPathKey=File.separator+"version.json";
                }  else if(!StringUtils.isEmpty(action.getResourceType()) && action.getResourceType().startsWith("courseResource")){
                    if(!StringUtils.isEmpty(action.url) && (action.url.lastIndexOf(File.separator)>0)){
                          String pathKey= action.url.substring(action.url.lastIndexOf(File.separator));
                          if(!StringUtils.isEmpty(pathKey)){
                              if(pathKey.contains("_"+action.getVersion())){
                                  pathKey= pathKey.substring(0,pathKey.indexOf("_"+action.getVersion()));
                              }else {
                                  pathKey="";
                              }
                          }else {
                              pathKey="";
                          }
                          subPathKey=pathKey;
                      }
                    }
                // When no prefix or type matches, subPathKey stays empty and the unpack directory
                // itself is the marker.
                String path=action.getTagetDir()+subPathKey;
                File file=new File(path);
                // A missing path or an empty directory means a download is needed. An existing
                // file or a non-empty directory counts as NEWEST.
                if(!file.exists() || (file.isDirectory() && (file.listFiles().length<=0))){
                    result = CourseResourceStatesEnum.NEED_DOWNLOAD;
                }else{
                    result=CourseResourceStatesEnum.NEWEST;
                }
                sb.append("├检查路径:").append(file.getAbsolutePath());
                sb.append("\n");
                sb.append("├是否需要下载:").append(result == CourseResourceStatesEnum.NEED_DOWNLOAD);
                sb.append("\n");
                sb.append("├这里没有判断版本号，所以结果不一定正确");
                sb.append("\n");
                sb.append("└---------------------------------------------------------------");
                LoggerWriter.i(sb.toString());
            }
        }
        return result;
    }
    private boolean isNewestResource(Action action) {
        // NEED_UPDATE and NEED_DOWNLOAD both count as not newest, so both lead to a download.
        CourseResourceStatesEnum result = checkSingleResourceStates(action);
        return result == CourseResourceStatesEnum.NEWEST;
    }

    /**
     * Picks the unpack root by resource type; any other type yields a null action, which is
     * skipped. Exactly one of hasAction or noAction is called synchronously, and a null or empty
     * list leads to noAction.
     */
    private void getActionFromResources(final ResourceType resourceType, List<ResourceConfigBean> resourceConfigBeans, HandleActionListener handleActionListener) {
        List<Action> actions = new ArrayList<>();
        if (resourceConfigBeans != null && resourceConfigBeans.size() > 0) {
            for (ResourceConfigBean bean : resourceConfigBeans) {
                Action action = null;
                if(resourceType==ResourceType.H5){
                     action = createDownloadAction(LayaFileUtils.getH5Path(), bean);
                }else if(resourceType==ResourceType.COURSES){
                     action = createDownloadAction(LayaFileUtils.getCommonCoursePath(), bean);
                }else if(resourceType==ResourceType.REPAIR_RECORD){
                     action = createDownloadAction(LayaFileUtils.getRecordCoursePath(), bean);
                }else if(resourceType==ResourceType.BOUTIQUE_RECORD){
                     action = createDownloadAction(LayaFileUtils.getBoutiqueCoursePath(), bean);
                }else if(resourceType==ResourceType.CODE){
                     action = createDownloadAction(LayaFileUtils.getCodeCoursePath(), bean);
                }
                // The config bean must be attached before checking, because
                // checkSingleResourceStates reads the chapter enum from action.getConfigBean().
                action = checkIfNeedToDownload(bean,action);

                if (action != null) {
                    actions.add(action);
                }
            }
        }
        if (actions.size() > 0) {
            handleActionListener.hasAction(actions);
        } else {
            handleActionListener.noAction();
        }
    }
    private Action checkIfNeedToDownload(ResourceConfigBean bean, Action action) {
        // Returns null for a missing action or one already up to date, so the caller's null test
        // filters both cases out.
        if (action == null) return null;
        action.setConfigBean(bean);
        boolean isNewest = isNewestResource(action);
        if (isNewest) {
            return null;
        } else {
            return action;
        }
    }
    /**
     * Cancels every tracked task that is not already cancelled, then cancels each pending action
     * by URL, then clears both collections. startDownload's onFailed calls this after removing its
     * own key, so a failure stops all other downloads too.
     */
    public void cleanDownloadActions() {

        for(int i=0;i<mDownloadTasksList.size();i++){
            BaseListTask task=mDownloadTasksList.get(i);
            if(task!=null &&!task.isCancel()){
                task.cancel();
            }
        }
        mDownloadTasksList.clear();

        if(downloadActions!=null) {
            for (Map.Entry<String, List<Action>> entry : downloadActions.entrySet()) {
                List<Action> list = entry.getValue();
                for (Action action : list) {
                    DownLoadManager.getInstance().getDownloadManager().cancel(action.url);
                }
            }

            downloadActions.clear();
        }

    }
    public void continueDownload() {
        if(currentListTask!=null){
            // Does nothing until startDownload has created a task; otherwise it restarts that task
            // with the last summed size.
            currentListTask.startAllList(totalSize);
        }
    }

    public boolean hasDownloadAction(){
        return downloadActions.size()>0;
    }

    public interface HandleActionListener {
        void hasAction(List<Action> actions);
        void noAction();
    }

    public interface ActionListener {
        void onTotalSize(long size);
        void onError(Throwable throwable);
    }

    /**
     * Requests headers for each action URL and reads the Content-Length of each raw response. The
     * lengths are summed, so 1024 and 2048 give 3072. An empty list completes at once with 0, and
     * any failed request goes to onError with no total. There is no observeOn, so the listener
     * runs off the UI thread; startDownload therefore posts its own callbacks.
     */
    private void getActionsTotalSize(List<Action> actions, ActionListener listener) {
        CourseVideoModel courseVideoModel = new CourseVideoModel();
        ViewUtils.runOnUiThread(() -> {
            Observable.fromIterable(actions).map(action -> courseVideoModel.getDownloadUrlHead(action.url))
                    .flatMap(observable -> observable)
                    .map(response -> HttpHeaders.contentLength(response.raw()))
                    .take(actions.size())
                    .toList()
                    .flatMapObservable(list -> {
                        long totalLength = 0;
                        for (long length : list) {
                            totalLength += length;
                        }
                        return Observable.just(totalLength);
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new NextObserver<Long>() {


                        @Override
                        public void onNext(Long value) {
                            listener.onTotalSize(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onError(e);
                        }
                    });
        });
    }
    /**
     * type : 资源对应的根目录, 不同类型的资源解压到各自的文件夹, 比如公共课件解压到公共课件文件夹
     * * */
    public Action createDownloadAction(String type, ResourceConfigBean configBean) {
        String cacheName=configBean.getDownloadKey()+ ".zip";
        Action action = new Action();
        action.setResourceId(configBean.getResourceKey());
        action.setResourceType(configBean.getResourceType());
        action.setCacheName(cacheName);
        action.setUrl(configBean.getUrl());
        action.setMd5(configBean.getMd5());
        action.setVersion(configBean.getVersion());
        action.setDownloadDir(LayaFileUtils.getDownloadCachePath());
        action.setTagetDir(type + configBean.getTagetDir());
        action.setFinish2DeleteCache(true);
        action.isUseZip(true);
        action.setTips("关联资源提示");
        return action;
    }
    @Override
    public synchronized void downloadCourseSuccess(Action action, ResourceType resourceType) {
        ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
        ResourceConfigBean configBean=action.getConfigBean();
        if (null == resourceBean) {
            resourceBean = new ResourceBean();
        }
        if(configBean!=null){
            resourceBean.saveResourceConfig(configBean.getChapterConfigEnum(), configBean.getResourceKey(), configBean);
        }
        ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
        // Only actions whose tip is PLAYBACK_TAG take this branch; those built by
        // createDownloadAction carry a different tip. The mp4 at the download path replaces
        // targetDir/cacheName, and the source is then deleted.
        if(PLAYBACK_TAG.equals(action.getTips())){
            if(action.getDownloadDir().endsWith(".mp4")){
                FileUtils.delete(action.getTagetDir()+File.separator+action.getCacheName());
                FileUtils.move(action.getDownloadDir(),action.getTagetDir()+File.separator+action.getCacheName());
                FileUtils.delete(action.getDownloadDir());
            }
        }
    }

    /**
     * Runs only once type, key and actions are stored, which downloadCourse does only when it
     * finds work. Each event is forwarded to whatever callback is current when it fires.
     */
    public void performStartDownload() {
        if (mResourceType != null && mDownloadKey != null && mActions != null) {
            startDownload(mResourceType, mDownloadKey, mActions, new DownloadCallback() {
                @Override
                public void onSuccess(ResourceType resourceType) {
                    if (getCallBack(CourseManager.this) != null) {
                        getCallBack(CourseManager.this).onSuccess(resourceType);
                    }
                }
                @Override
                public void onFailed(ResourceType resourceType, DownloadErrorType type, Throwable error) {
                    // 如果文件系统出现问题去尝试清理文件系统
                    if(error instanceof IOException && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("Structure needs cleaning")) {
                        int lv = LayaFileUtils.getDiskFileGetterLv();
                        if(lv < 2) {
                            Toast.makeText(Utils.getApp(), "文件解压遇到一个问题，正在重试", Toast.LENGTH_SHORT).show();
                            LayaFileUtils.onFileStructureNeedsCleaning(lv);
                            downloadCourse(resourceType, getDownloadKey(CourseManager.this), getResources(CourseManager.this), getCallBack(CourseManager.this));
                            return;
                        }
                    }
                    if (getCallBack(CourseManager.this) != null) {
                        getCallBack(CourseManager.this).onFailed(resourceType, type, error);
                    }
                }
                @Override
                public void onProgress(ResourceType resourceType, String progressMsg, int progress) {
                    if (getCallBack(CourseManager.this) != null) {
                        getCallBack(CourseManager.this).onProgress(resourceType, progressMsg, progress);
                    }
                }
                @Override
                public void onCancel() {
                    if (getCallBack(CourseManager.this) != null) {
                        getCallBack(CourseManager.this).onCancel();
                    }
                }
                @Override
                public void afterCheckResources(ResourceType resourceType, Boolean isNeedDownload, List<Action> actions) {
                    if (getCallBack(CourseManager.this) != null) {
                        getCallBack(CourseManager.this).afterCheckResources(resourceType, isNeedDownload, actions);
                    }
                }
                @Override
                public void onCheckTotalSize(long totalLengthKb) {
                    if (getCallBack(CourseManager.this) != null) {
                        getCallBack(CourseManager.this).onCheckTotalSize(totalLengthKb);
                    }
                }
                @Override
                public void onStatistics(Action action, long bytesPerSecond, long totalSizeKb, long allDownTime, String oID) {
                    if (getCallBack(CourseManager.this) != null) {
                        getCallBack(CourseManager.this).onStatistics(action,bytesPerSecond, totalSizeKb, allDownTime, oID);
                    }
                }
            });
        }
    }

    /**
     * The callback is set first so that afterCheckResources reaches it. When nothing needs
     * downloading, the stored key, type, resources and actions keep their previous values.
     */
    public void downloadCourse(ResourceType resourceType, String key, List<ResourceConfigBean> resources, DownloadCallback callback) {
        mCallBack = callback;
        getActionFromResources(resourceType, resources, new HandleActionListener() {
            @Override
            public void hasAction(List<Action> actions) {
                downloadActions.put(key, actions);
                if (getCallBack(CourseManager.this) != null) {
                    getCallBack(CourseManager.this).afterCheckResources(resourceType, true, actions);
                }
                // These fields are set only after afterCheckResources returns. A
                // performStartDownload call made inside that callback still sees the previous
                // values.
                setDownloadKey(CourseManager.this, key);
                setResourceType(CourseManager.this, resourceType);
                setResources(CourseManager.this, resources);
                setActions(CourseManager.this, actions);
            }
            @Override
            public void noAction() {
                if (getCallBack(CourseManager.this) != null) {
                    getCallBack(CourseManager.this).afterCheckResources(resourceType, false, null);
                }
            }
        });
    }

    /**
     * The total size is fetched first, and the task is created only after it arrives. All events
     * to the caller are posted to the UI thread. On failure the key is removed and every download
     * is cancelled before notifying; on success only this key is removed.
     */
    public void startDownload(ResourceType resourceType, String key, List<Action> actions, DownloadCallback callback) {
        getActionsTotalSize(actions, new ActionListener() {
            @Override
            public void onTotalSize(long size) {
                if (callback != null) {
                    totalSize=size;
                    callback.onCheckTotalSize(size);
                }
                // Passing this manager twice routes per-action success and error logging back into
                // downloadCourseSuccess and onBuglyPostException.
                currentListTask= TaskManager.getInstance().getBaseListTask(resourceType, key, "", new DownloadCallback() {
                    @Override
                    public void afterCheckResources(ResourceType resourceType, Boolean isNeedDownload, List<Action> actions) {

                    }

                    @Override
                    public void onFailed(ResourceType resourceType, DownloadErrorType type, Throwable error) {
                        System.out.println("---------->type:"+type);
                        downloadActions.remove(key);
                        CourseManager.getInstance().cleanDownloadActions();

                        ViewUtils.runOnUiThread(() -> {
                            if (callback != null) {
                                callback.onFailed(resourceType, type, error);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(ResourceType resourceType) {
                        System.out.println("---------->onSuccess");
                        downloadActions.remove(key);
                        ViewUtils.runOnUiThread(() -> {
                            if (callback != null) {
                                callback.onSuccess(resourceType);
                            }
                        });
                    }

                    @Override
                    public void onProgress(ResourceType resourceType, String progressMsg, int progress) {
                        ViewUtils.runOnUiThread(() -> {
                            if (callback != null) {
                                callback.onProgress(resourceType, progressMsg, progress);
                            }
                        });
                    }

                    @Override
                    public void onStatistics(Action action,long bytesPerSecond, long totalSize, long allDownTime, String oID) {
                        ViewUtils.runOnUiThread(() -> {
                            if (callback != null) {
                                // Converts bytes to kilobytes, so 5242880 becomes 5120.
                                callback.onStatistics(action,bytesPerSecond, totalSize/1024, allDownTime, oID);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        ViewUtils.runOnUiThread(() -> {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        });
                    }
                }, CourseManager.getInstance(),CourseManager.getInstance());

                // The work must be added before starting, and the task is tracked so that
                // cleanDownloadActions can cancel it.
                currentListTask.addWork(actions);
                getDownloadTasks(CourseManager.this).add(currentListTask);
                currentListTask.startAllList(size);
            }

            @Override
            public void onError(Throwable throwable) {
                ViewUtils.runOnUiThread(() -> {
                    if (callback != null) {
                        // A size-check failure reports a null resource type and error type, and no
                        // task is created.
                        callback.onFailed(null, null, throwable);
                    }
                });
            }
        });
    }

    /**
     * The static accessors expose the private fields through raw List types; callers get the live
     * list, not a copy.
     */
    public static List getDownloadTasks(CourseManager courseManager) {
        return courseManager.mDownloadTasksList;
    }


    public static DownloadCallback getCallBack(CourseManager courseManager) {
        return courseManager.mCallBack;
    }

    public static String getDownloadKey(CourseManager courseManager) {
        return courseManager.mDownloadKey;
    }



    public static String setDownloadKey(CourseManager courseManager, String downloadKey) {
        courseManager.mDownloadKey = downloadKey;
        return courseManager.mDownloadKey;
    }

    public static ResourceType setResourceType(CourseManager courseManager, ResourceType resourceType) {
        courseManager.mResourceType = resourceType;
        return courseManager.mResourceType;
    }


    public static List getResources(CourseManager courseManager) {
        return courseManager.mResources;
    }

    public static List setResources(CourseManager courseManager, List resources) {
        courseManager.mResources = resources;
        return courseManager.mResources;
    }

    public static List setActions(CourseManager courseManager, List actions) {
        courseManager.mActions = actions;
        return courseManager.mActions;
    }
    /**
     * Strips everything through "/video/class/" or "/video/record/", then cuts one character
     * before subfix, or at the last "." if subfix is not found after index 0. For example,
     * ".../video/record/math/lesson_v2.mp4" with "v2" gives "/math/lesson". A path with neither
     * subfix nor "." makes substring throw.
     */
    public static String getCourseSubjectRecordDir(String cachePath, String subfix) {
           if(!StringUtils.isEmpty(cachePath) && cachePath.indexOf("/video/class/")>0){
            cachePath=cachePath.substring(cachePath.indexOf("/video/class/")+"/video/class/".length());
        }
        if(!StringUtils.isEmpty(cachePath) && cachePath.indexOf("/video/record/")>0){
            cachePath=cachePath.substring(cachePath.indexOf("/video/record/")+"/video/record/".length());
        }
        if(cachePath.indexOf(subfix)>0){
            cachePath=cachePath.substring(0,cachePath.indexOf(subfix)-1);
        }else {
            cachePath=cachePath.substring(0,cachePath.lastIndexOf("."));
        }
        return File.separator+cachePath;
    }
    /**
     * Same as getCourseSubjectRecordDir but strips only the "/video/class/" prefix. For example,
     * ".../video/class/art/l1.mp4" with an absent subfix gives "/art/l1".
     */
    public static String getCourseSubjectLiveRecordDir(String cachePath, String subfix) {
        if(!StringUtils.isEmpty(cachePath) && cachePath.indexOf("/video/class/")>0){
            cachePath=cachePath.substring(cachePath.indexOf("/video/class/")+"/video/class/".length());
        }
        if(cachePath.indexOf(subfix)>0){
            cachePath=cachePath.substring(0,cachePath.indexOf(subfix)-1);
        }else {
            cachePath=cachePath.substring(0,cachePath.lastIndexOf("."));
        }
        return File.separator+cachePath;
    }
    /**
     * Strips through "/video/record/" and drops the last path segment. For example,
     * ".../video/record/math/l1/v.mp4" gives "/math/l1". The remaining path must contain a
     * separator.
     */
    public static String getRecordPathDirs(String cachePath) {
        if(!StringUtils.isEmpty(cachePath) && cachePath.indexOf("/video/record/")>0){
            cachePath=cachePath.substring(cachePath.indexOf("/video/record/")+"/video/record/".length());
        }
         cachePath=cachePath.substring(0,cachePath.lastIndexOf(File.separator));
         cachePath=File.separator+cachePath;
        return cachePath;
    }
    /**
     * Class-path counterpart of getRecordPathDirs: ".../video/class/art/l1/v.mp4" gives "/art/l1".
     */
    public static String getLivePathDirs(String cachePath) {
        if(!StringUtils.isEmpty(cachePath) && cachePath.indexOf("/video/class/")>0){
            cachePath=cachePath.substring(cachePath.indexOf("/video/class/")+"/video/class/".length());
        }
        cachePath=cachePath.substring(0,cachePath.lastIndexOf(File.separator));
        cachePath=File.separator+cachePath;
        return cachePath;
    }
    /**
     * Strips through "/video/record/" and cuts at the last "_". For example,
     * ".../video/record/math/lesson_2.mp4" gives "/math/lesson". A path without "_" makes
     * substring throw.
     */
    public static String getRecordAIMakeUpPathDirs(String cachePath) {
        if(!StringUtils.isEmpty(cachePath) && cachePath.indexOf("/video/record/")>0){
            cachePath=cachePath.substring(cachePath.indexOf("/video/record/")+"/video/record/".length());
        }
        cachePath=cachePath.substring(0,cachePath.lastIndexOf("_"));
        cachePath=File.separator+cachePath;
        return cachePath;
    }
}
