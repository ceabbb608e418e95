/*
 * Records one audio clip into a fixed cache file, plays it or any given path, and uploads it. The
 * constructor binds the player to the lifecycle owner and adds an observer that, on destroy,
 * cancels a pending upload and removes itself. startRecord checks the record-audio permission and,
 * when it is missing, shows an explanation dialog and then requests it. startRecordWithPermission
 * then clears the file and starts the recorder. stopRecord ends the take, and getDuring,
 * playRecord and uploadRecord all read that same file. Results come back through the two callback
 * interfaces at the bottom.
 */
package com.i61.aiutil.manager;

import android.Manifest;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.i61.aimedia.mediaplay.CommonAudioPlayer;
import com.i61.aiutil.DialogUtil;
import com.i61.aiutil.R;
import com.i61.aiutil.utils.MediaUtils;
import com.i61.base.model.CommonFileModel;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.ToastUtil;
import com.i61.base.widget.PermissionDialog;
import com.i61.recorder.Recorder;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class RecordManager {
    /**
     * Every recording overwrites this one file, and every method that reads, plays or uploads the
     * recording uses this path.
     */
    private final File mRecordFile;

    private final CommonAudioPlayer mPlayer;
    private final Recorder mRecorder;
    private final CommonFileModel mUploadModel;

    private CommonAudioPlayer.AudioListener mListener;
    private RxPermissions mPermissions;
    private FragmentActivity mActivity;
    private Disposable mDisposable;

    /**
     * Holds whatever pair a caller stores through setUploadMp3; nothing in this class reads it or
     * writes it.
     */
    private Pair<String, Integer> mUploadMp3 = null;

    public RecordManager(FragmentActivity activity, LifecycleOwner owner) {
        mActivity = activity;
        mPermissions = new RxPermissions(mActivity);
        mRecordFile = new File(activity.getExternalCacheDir(), "record/work_record.mp3");
        mRecorder = new Recorder(activity);
        mPlayer = CommonAudioPlayer.with(owner);
        mUploadModel = new CommonFileModel();

        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The null check covers the case where uploadRecord was never called, and
                    // isDisposed skips an upload that has already finished or been cancelled.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    // Removing the observer inside its own callback drops the lifecycle's
                    // reference to this anonymous observer, which holds the manager.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Returns 0 when no recording exists, as before the first startRecord; otherwise it returns
     * the duration MediaUtils reports for the file.
     */
    public int getDuring() {
        if (FileUtils.isFileExists(mRecordFile)) {
            return MediaUtils.getMediaDuringSecond(mRecordFile.getPath());
        } else {
            return 0;
        }
    }

    /**
     * For a null or empty path it returns false and does not touch the player, since
     * TextUtils.isEmpty treats both the same.
     */
    public boolean play(String path) {
        if (!TextUtils.isEmpty(path)) {
            mPlayer.play(path);
            return true;
        }
        return false;
    }

    /**
     * Returns false when nothing has been recorded yet, so a caller can tell a missing file from a
     * playback that has started.
     */
    public boolean playRecord() {
        if (FileUtils.isFileExists(mRecordFile)) {
            mPlayer.play(mRecordFile.getPath());
            return true;
        }
        return false;
    }

    /**
     * Detaches the previous listener first, so only one listener set through this method stays
     * attached to the player.
     */
    public void setAudioPlayListener(CommonAudioPlayer.AudioListener listener) {
        if (mListener != null) {
            mPlayer.detach(mListener);
        }
        mListener = listener;
        mPlayer.attach(listener);
    }

    public void startRecord(ActionCallback<Boolean> callback) {
        // With the permission already granted, recording starts at once and the callback gets true
        // in the same call.
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            startRecordWithPermission(callback);
        } else {
            // The permission request runs only from the action passed to the dialog, and its
            // result arrives asynchronously in the subscriber.
            PermissionDialog permissionDialog = new PermissionDialog(mActivity, "", mActivity.getString(R.string.permission_work_recorder),
                    () -> mPermissions.request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(grant -> {
                                if (grant) {
                                    startRecordWithPermission(callback);
                                    return;
                                }
                                // permanently denied: send the user to the settings page
                                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO)) {
                                    ToastUtil.showCenter(R.string.tip_permission_record);
                                } else {
                                    DialogUtil.showPermissionSettingDialog(mActivity, mActivity.getString(R.string.tip_permission_record_audio_to_setting));
                                }
                                // Both denial branches end here and report false, so the caller
                                // hears back whether the request was granted or refused.
                                if (callback != null) {
                                    callback.onActionDone(false);
                                }
                            }));
            permissionDialog.show();
        }
    }

    public void startRecordWithPermission(ActionCallback<Boolean> callback) {
        // Stops a running session first, so it is not still writing while the file is deleted and
        // recreated.
        if (mRecorder.isRecording()) {
            mRecorder.stopRecord();
        }
        // Deleting and then recreating the file gives the recorder an empty file, so a new take
        // does not start on old content. createOrExistsFile also makes the record directory the
        // first time.
        FileUtils.delete(mRecordFile);
        FileUtils.createOrExistsFile(mRecordFile);
        mRecorder.startRecord(mRecordFile);
        if (callback != null) {
            callback.onActionDone(true);
        }
    }

    /**
     * Stops playback only; recording is stopped by stopRecord. It returns true whether or not
     * anything was playing, and false only if the player throws.
     */
    public boolean stop() {
        try {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false when no recording is running, so calls after the first one return false and do
     * nothing.
     */
    public boolean stopRecord() {
        if (mRecorder.isRecording()) {
            mRecorder.stopRecord();
            return true;
        } else {
            return false;
        }
    }

    public void uploadRecord(UploadCallback callback) {
        // The progress dialog is dismissed in both the success handler and the error handler, so
        // every outcome closes it.
        ProgressUtil2.showProgressDialogWithData(mActivity);
        // The upload runs on the io scheduler and delivers results on the main thread, where the
        // dialog and the callback touch the UI. The disposable is stored so the destroy observer
        // can cancel it.
        mDisposable = mUploadModel.uploadMp3(mRecordFile.getPath())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            ProgressUtil2.dismissProgressDialog();
                            if (response.getSucceed()) {
                                if (callback != null) {
                                    // The duration comes from the local file, not from the
                                    // response, so a new recording started before the upload
                                    // returns would change it.
                                    int during = MediaUtils.getMediaDuringSecond(mRecordFile.getPath());
                                    callback.onUploadResult(true, response.getData(), during);
                                }
                            } else {
                                if (callback != null) {
                                    // A failed response reports an empty url and a length of 0,
                                    // the same as the error branch below.
                                    callback.onUploadResult(false, "", 0);
                                }
                            }
                        },
                        throwable -> {
                            ProgressUtil2.dismissProgressDialog();
                            if (callback != null) {
                                callback.onUploadResult(false, "", 0);
                            }
                        });
    }

    public Pair<String, Integer> getUploadMp3() {
        return mUploadMp3;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void setUploadMp3(Pair<String, Integer> record) {
        mUploadMp3 = record;
    }

    /**
     * Generic over the result type; in this class it carries true when recording started and false
     * when the permission was refused.
     */
    public interface ActionCallback<T> {
        void onActionDone(T action);
    }

    /**
     * url is the response data on success and empty on failure; audioLen is the file's duration on
     * success and 0 otherwise.
     */
    public interface UploadCallback {
        void onUploadResult(boolean success, String url, int audioLen);
    }
}
