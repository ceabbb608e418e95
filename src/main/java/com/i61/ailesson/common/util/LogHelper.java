/*
 * Collects device and user details plus the log cache files into one zip and uploads it as a
 * multipart form, through one shared instance. upload() throttles calls and, on an IO thread,
 * deletes the old zip, rewrites the user file and zips the files that exist. On the main thread,
 * uploadInternal() then posts the zip, shows a toast for the outcome and deletes all four files
 * only on success. mIsUploading and mLastUploadStartTime guard against overlapping runs, and the
 * file locations come from LogManagerI61 when the instance is built.
 */
package com.i61.ailesson.common.util;

import android.os.Build;
import android.os.SystemClock;

import com.braririo.log.mars.LogManagerI61;
import com.braririo.util.ChannelUtil;
import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.i61.ailesson.R;
import com.i61.ailesson.common.network.service.UserCenterService;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.base.network.NetworkConstants;
import com.i61.base.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LogHelper {
    /**
     * Minimum gap in milliseconds between the starts of two uploads, measured on the
     * elapsedRealtime clock.
     */
    private static final long MIN_UPLOAD_INTERVAL = 3_000L;
    private long mLastUploadStartTime = 0L;
    private UserCenterService mLogApi;
    /**
     * Set when an upload starts, and cleared in uploadInternal when the zip is missing, when the
     * server replies, or when the request fails.
     */
    private boolean mIsUploading;
    private File mUserFile;
    private File mLogCacheFileA;
    private File mLogCacheFileB;
    private File mZipFile;

    /**
     * The file paths and the upload service are fixed once here, so every upload reuses the same
     * four files.
     */
    private LogHelper() {
        mUserFile = LogManagerI61.get().getUserFile();
        mLogCacheFileA = LogManagerI61.get().getLogCacheFileA();
        mLogCacheFileB = LogManagerI61.get().getLogCacheFileB();
        mZipFile = LogManagerI61.get().getZipFile();
        mLogApi = BaseRetrofitBuilder.getRetrofit().create(UserCenterService.class);
    }

    public static LogHelper get() {
        return Holder.getInstance();
    }

    public void upload() {
        // The throttle is checked first: after a start at 10000 ms, a call at 11500 ms is dropped
        // because 1500 < 3000, even if the earlier run has already finished.
        if (SystemClock.elapsedRealtime() - mLastUploadStartTime < MIN_UPLOAD_INTERVAL) {
            return;
        }
        if (!mIsUploading) {
            mIsUploading = true;
            mLastUploadStartTime = SystemClock.elapsedRealtime();
            // The steps run in order on an IO thread, so the zip from an earlier run is removed
            // before the user file is rewritten and a new zip is built. The same zip File is then
            // handed to uploadInternal on the main thread.
            Flowable.just(mZipFile)
                    .doOnNext(FileUtils::delete)
                    .doOnNext(file -> prepareUserFile())
                    .doOnNext(file -> zip())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> uploadInternal(file));
        }
    }

    private void zip() {
        List<File> fileList = new ArrayList<>();

        // Only existing regular files are zipped; if none qualifies, no zip is written, so
        // uploadInternal finds no zip and only clears mIsUploading.
        if (isFileAvailable(mUserFile)) {
            fileList.add(mUserFile);
        }
        if (isFileAvailable(mLogCacheFileA)) {
            fileList.add(mLogCacheFileA);
        }
        if (isFileAvailable(mLogCacheFileB)) {
            fileList.add(mLogCacheFileB);
        }

        if (!fileList.isEmpty()) {
            try {
                ZipUtils.zipFiles(fileList, mZipFile);
            } catch (IOException e) {

            }
        }
    }

    private boolean isFileAvailable(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * Overwrites the user file with device, app and screen details, plus the user id, name and
     * phone when a user is signed in. Locale.US keeps the screen size in ASCII digits, as
     * width*height.
     */
    private void prepareUserFile() {
        StringBuilder userInfoBuilder = new StringBuilder();
        userInfoBuilder.append("------------- Device Info ----------------");
        userInfoBuilder.append("\nDevice Manufacturer: ");
        userInfoBuilder.append(Build.MANUFACTURER);
        userInfoBuilder.append("\nDevice Model       : ");
        userInfoBuilder.append(Build.MODEL);

        userInfoBuilder.append("\nAndroid Version    : ");
        userInfoBuilder.append(Build.VERSION.RELEASE);
        userInfoBuilder.append("\nAndroid SDK        : ");
        userInfoBuilder.append(Build.VERSION.SDK_INT);

        userInfoBuilder.append("\nApp VersionName    : ");
        userInfoBuilder.append(AppUtils.getAppVersionName());
        userInfoBuilder.append("\nApp VersionCode    : ");
        userInfoBuilder.append(AppUtils.getAppVersionCode());
        userInfoBuilder.append("\nScreen Size        : ");
        userInfoBuilder.append(String.format(Locale.US, "%d*%d",
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));

        UserInfoData userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfoBuilder.append("\n------------- User Info ----------------");
            userInfoBuilder.append("\nUser Id    : ");
            userInfoBuilder.append(userInfo.getUserId());
            userInfoBuilder.append("\nUser Name  : ");
            userInfoBuilder.append(userInfo.getName());
            userInfoBuilder.append("\nPhone      : ");
            userInfoBuilder.append(userInfo.getPhone());
        }

        FileIOUtils.writeFileFromString(mUserFile, userInfoBuilder.toString());
    }

    private void uploadInternal(File file) {
        // The zip is checked again because zip() may have written nothing.
        if (isFileAvailable(mZipFile)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            String fileName = file.getName();
            if (UserInfoManager.getInstance().getUserInfo() != null) {
                // With a signed-in user, the upload is named android-logs-<userId>.zip; otherwise
                // it keeps the zip's own file name.
                fileName = "android-logs-" + UserInfoManager.getInstance().getUserInfo().getUserId() + ".zip";
            }
            builder.addFormDataPart("file", fileName,
                    RequestBody.create(MultipartBody.FORM, file));
            builder.addFormDataPart("appChannel", ChannelUtil.getChannel(ContextHolder.getContext()));
            builder.addFormDataPart("appVersion", AppUtils.getAppVersionName());
            builder.addFormDataPart("systemVersion", Build.VERSION.RELEASE);
            // Besides the file, the form carries the channel, app version, OS version and a fixed
            // mobileOs value of 1.
            builder.addFormDataPart("mobileOs", String.valueOf(1));
            mLogApi.uploadLog(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        mIsUploading = false;
                        // Only a reply whose code equals BIZ_CODE_SUCCESS counts as success; a
                        // null reply or any other code shows the failure toast and leaves the
                        // files in place.
                        if (response != null && response.getCode() == NetworkConstants.BIZ_CODE_SUCCESS) {
                            ToastUtil.showCenter(R.string.log_upload_success);
                            deleteAllFile();
                        } else {
                            ToastUtil.showCenter(R.string.log_upload_fail);
                        }
                    }, e -> {
                        mIsUploading = false;
                        ToastUtil.showCenter(R.string.log_upload_fail);
                    });
        } else {
            mIsUploading = false;
        }
    }

    /**
     * Called only after a successful upload, so the logs stay on disk when sending fails.
     */
    private void deleteAllFile() {
        FileUtils.delete(mUserFile);
        FileUtils.delete(mLogCacheFileA);
        FileUtils.delete(mLogCacheFileB);
        FileUtils.delete(mZipFile);
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first used, which is on the first get(),
     * and JVM class initialization makes that creation happen once.
     */
    public static class Holder {
        private static final LogHelper INSTANCE = new LogHelper();

        public static LogHelper getInstance() {
            return INSTANCE;
        }

        private Holder() {
        }
    }
}
