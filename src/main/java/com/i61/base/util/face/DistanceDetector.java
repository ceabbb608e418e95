/*
 * Measures how close a face is to the front camera and reports it to a listener. The constructor
 * waits for the container's first layout, inflates the preview and overlay there, and builds a
 * face analyzer whose transactor receives each analysed frame. resume() builds and starts the lens
 * engine on the preview, pause() stops it, and recycle() also stops the analyzer and releases the
 * engine. Each frame compares the first face's height with the preview height and feeds the result
 * through a two-second countdown, so a "too close" state is reported only after it has held that
 * long. An orientation listener rebuilds the analyzer and engine whenever the device turns into
 * either landscape band.
 */
package com.i61.base.util.face;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.LensEngine;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.face.MLFace;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;
import com.i61.base.uiframework.R;
import com.i61.base.util.face.camera.GraphicOverlay;
import com.i61.base.util.face.camera.LensEnginePreview;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

public class DistanceDetector {
    private static final String TAG = "DistanceDetector";
    /**
     * Face-to-preview height ratio above which the face counts as too close; the same ratio maps
     * to 30 in the distance estimate.
     */
    private static final float CRITERIA_VALUE = 0.54f;
    private Context mContext;
    private GraphicOverlay mOverlay;
    private MLFaceAnalyzer analyzer;
    private LensEngine mLensEngine;
    private LensEnginePreview mPreview;
    private int lensType = LensEngine.FRONT_LENS;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Edge flags, so each landscape band triggers one restart on entry rather than one on every
     * orientation event inside it.
     */
    private boolean isLastTimePositiveLand = false;
    private boolean isLastTimeReverseLand = false;

    /**
     * Countdown length in milliseconds that a state must last before frames with an unchanged
     * state are reported.
     */
    private long mCountDownTImeInFuture = 2000;
    private CountDownTimer countDownTimer;
    /**
     * Result of the previous frame, compared with the new one to detect a change of prompt state.
     */
    private boolean isLastTimeShouldPrompt = false;
    private boolean isCounting = false;
    /**
     * Set only when the countdown completes without being cancelled; it gates reports for
     * unchanged states.
     */
    private boolean isCountingFinished = false;
    /**
     * Both flags must be true, with a preview present, before an orientation change rebuilds the
     * engine; they are set to true only in resume().
     */
    private boolean mHadFirstStartEngine = false;
    private boolean mIsEngineOn = false;
    /**
     * Records a resume() that arrived before layout created the preview, so that the layout
     * callback starts the engine instead.
     */
    private boolean mIsNotStartOnFirstResume = false;

    public DistanceDetector(Context context, ViewGroup container) {
        mContext = context;

        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The listener reports a negative value when the orientation is unknown, for
                // example when the device lies flat; such events change no flags.
                if (orientation >= 0) {
                    if (orientation >= 45 && orientation <= 135) {  //横屏

                        // Restarts only on entering the band. For example, readings of 90 and then
                        // 100 restart once, and the flag clears as soon as a reading falls outside
                        // 45–135.
                        if (!isLastTimeReverseLand){
                            isLastTimeReverseLand = true;
                            if (mPreview != null && mHadFirstStartEngine && mIsEngineOn) {
                                LogUtil.log(TAG,
                                        "restart-analyzer from reverse land " + orientation + " - " + this);
                                reStartAnalyzer();
                            }
                        }
                    }else {
                        isLastTimeReverseLand = false;
                    }

                    // Same entry-only restart for the opposite landscape band, 225–315.
                    if (orientation >= 225 && orientation <= 315) {
                        if (!isLastTimePositiveLand){
                            isLastTimePositiveLand = true;
                            if (mPreview != null && mHadFirstStartEngine && mIsEngineOn) {
                                LogUtil.log(TAG,
                                        "restart-analyzer from positive land " + orientation + " - " + this);
                                reStartAnalyzer();
                            }
                        }
                    }else {
                        isLastTimePositiveLand = false;
                    }
                }
            }
        };

        if (container != null) {
            ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first keeps the inflation and analyzer creation to a
                    // single run, despite later layout passes.
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 容器添加视图
                    LayoutInflater.from(mContext).inflate(R.layout.view_face_detection, container, true);
                    mPreview = container.findViewById(R.id.preview);
                    mOverlay = container.findViewById(R.id.overlay);
                    // Create a face analyzer. You can create an analyzer using the provided customized face detection parameter
                    createFaceAnalyzer(false, false);
                    if (mIsNotStartOnFirstResume) {
                        startEngine();
                    }
                    mIsNotStartOnFirstResume = false;
                }
            });
        }

    }

    /**
     * Create a face analyzer. You can create an analyzer using the provided customized face detection parameter.
     *
     * @param pointsType    可能多的脸部识别点
     * @param featureEnable 特征识别（如是否睁眼/是否微笑）
     */
    private void createFaceAnalyzer(boolean pointsType, boolean featureEnable) {
        // The two flags choose between two preset numeric codes each for key points, shape and
        // features; both call sites pass (false, false).
        int keyPointsType;
        int shapeType;

        if (pointsType) {
            keyPointsType = 1;
            shapeType = 2;
        } else {
            keyPointsType = 0;
            shapeType = 3;
        }

        int featureType;
        if (featureEnable) {
            featureType = 1;
        } else {
            featureType = 2;
        }

        MLFaceAnalyzerSetting setting
                = new MLFaceAnalyzerSetting.Factory()
                .setPerformanceType(2)
                .setFeatureType(featureType)
                .setKeyPointType(keyPointsType)
                .setShapeType(shapeType)
                .setPoseDisabled(false)
                .create();
        LogUtil.log(TAG + " featureType:" + featureType + "; pointsType:" + keyPointsType);
        // Replaces any previous analyzer without stopping it here; reStartAnalyzer stops the old
        // one before it calls this method.
        this.analyzer = MLAnalyzerFactory.getInstance().getFaceAnalyzer(setting);
        this.analyzer.setTransactor(new FaceAnalyzerTransactor(this.mOverlay));
    }

    /**
     * Receives analysed frames. It redraws one graphic per detected face, then decides from the
     * face stored under key 0 whether to prompt.
     */
    public class FaceAnalyzerTransactor implements MLAnalyzer.MLTransactor<MLFace> {
        private GraphicOverlay mGraphicOverlay;

        public FaceAnalyzerTransactor(GraphicOverlay ocrGraphicOverlay) {
            this.mGraphicOverlay = ocrGraphicOverlay;
        }

        @Override
        public void transactResult(MLAnalyzer.Result<MLFace> result) {
            this.mGraphicOverlay.clear();
            SparseArray<MLFace> faceSparseArray = result.getAnalyseList();
            for (int i = 0; i < faceSparseArray.size(); i++) {
                MLFaceGraphic faceGraphic = new MLFaceGraphic(this.mGraphicOverlay, faceSparseArray.valueAt(i), mContext);
                this.mGraphicOverlay.add(faceGraphic);
            }
            boolean shouldPrompt = false;
            if (faceSparseArray.size() > 0 ) {
                // get looks up key 0, not index 0, and returns null when that key is absent, hence
                // the null check.
                MLFace mlFace = faceSparseArray.get(0);
                if (mlFace != null) {
                    float faceWidth = mlFace.getWidth();
                    float faceHeight = mlFace.getHeight();
                    // Skips the decision when the preview height is not yet set, which avoids
                    // dividing by zero; the frame then still records shouldPrompt as false.
                    if (faceHeight > 0 && mPreview != null && mPreview.getSetPreviewHeight() > 0) {

                        // Example: a face 300 high in a preview 500 high gives a ratio of 0.6,
                        // which is above 0.54, so shouldPrompt becomes true.
                        if (faceHeight / mPreview.getSetPreviewHeight() > CRITERIA_VALUE) {
                            shouldPrompt = true;
                        }
                        // Scales the ratio so that the threshold maps to 30; the example above
                        // gives 0.6 / 0.54 * 30 ≈ 33.3.
                        float distance = (faceHeight / mPreview.getSetPreviewHeight()) / CRITERIA_VALUE * 30;

                        // Unchanged state: reports only if a full countdown has elapsed, then
                        // keeps or starts the countdown, since startCounting does nothing while
                        // one is running.
                        if (shouldPrompt == isLastTimeShouldPrompt) {
                            if (isCountingFinished) {
                                // The listener is invoked without a null check, so it has to be
                                // set before the analyzer delivers frames.
                                mOnDistanceUpdateListener.onDistanceUpdate(faceWidth, faceHeight, distance, shouldPrompt);
                            }
                            startCounting();
                        }else {
                            // Entering the prompt state restarts the countdown, so the first "too
                            // close" report waits two seconds; leaving that state is reported at
                            // once.
                            if (shouldPrompt) {
                                cancelCounting(true);
                                startCounting();
                            }else {
                                mOnDistanceUpdateListener.onDistanceUpdate(faceWidth, faceHeight, distance, shouldPrompt);
                                cancelCounting(true);
                            }
                        }
                    }

                    LogUtil.info(TAG, "transactResult: " + faceWidth + " , " + faceHeight);
                }

            }

            // Also stored when no face was found, so a face that returns too close counts as a
            // change of state.
            isLastTimeShouldPrompt = shouldPrompt;

        }

        @Override
        public void destroy() {
            this.mGraphicOverlay.clear();
        }
    }

    public interface OnDistanceUpdateListener {
        void onDistanceUpdate(float faceWidth, float faceHeight, float distance, boolean shouldPrompt);
    }

    private OnDistanceUpdateListener mOnDistanceUpdateListener;

    public void setOnDistanceUpdateListener(OnDistanceUpdateListener onDistanceUpdateListener) {
        mOnDistanceUpdateListener = onDistanceUpdateListener;
    }

    private void createLensEngine() {
        try {
            // Binds the current analyzer, so createFaceAnalyzer must run first; a failure is only
            // logged, which leaves mLensEngine as it was.
            this.mLensEngine = new LensEngine.Creator(this.mContext.getApplicationContext(), this.analyzer)
                    .setLensType(this.lensType)
                    .applyDisplayDimension(320, 320)
                    .applyFps(1.0f)
                    .enableAutomaticFocus(false)
                    .create();
        } catch (Exception e) {
            LogUtil.log(TAG + " createLensEngine lens engine create failed: " + e.getMessage());
        }
        LogUtil.log(TAG, "create lens engine");
    }

    /**
     * Rebuilds the analyzer and engine after a rotation. It stops the preview, then on an IO
     * thread stops the old analyzer, releases the old engine, creates new ones and starts the
     * preview again; the main-thread subscriber only logs the elapsed time.
     */
    private void reStartAnalyzer() {
        long startReTime = System.currentTimeMillis();
        stopEngine();
        Observable.just("")
                .doOnNext(s -> {
                    if (this.analyzer != null) {
                        // Failures in stop or release are logged and skipped, so the rebuild still
                        // goes ahead.
                        try {
                            this.analyzer.stop();
                        } catch (Exception e) {
                            LogUtil.log(TAG, "analyzer stop failed: " + e.getMessage());
                        }
                    }
                    try {
                        if (DistanceDetector.this.mLensEngine != null) {
                            DistanceDetector.this.mLensEngine.release();
                        }
                    } catch (Exception e) {
                        LogUtil.log(TAG, " reStartAnalyzer lens engine release failed: " + e.getMessage());
                    }
                    createFaceAnalyzer(false, false);
                    createLensEngine();
                    startLensEngine();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LogUtil.log(TAG, "re-start-analyzer total time in main: " + (System.currentTimeMillis() - startReTime) + " ms"));


    }

    /**
     * Does nothing until layout has found the preview.
     */
    private void startEngine() {
        if (mPreview != null) {
            long startTime = System.currentTimeMillis();
            LogUtil.log(TAG + " startEngine " + startTime);
            createLensEngine();
            startLensEngine();
            LogUtil.log(TAG + " startEngine finished: " + Math.abs(System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Stops the preview on an IO thread, so this method returns before the preview has actually
     * stopped.
     */
    private void stopEngine() {
        if (mPreview != null) {
            Observable.just("")
                    .doOnNext(s -> {
                        long startNextTime = System.currentTimeMillis();
                        LogUtil.log(TAG, " stopEngine " + startNextTime);
                        mPreview.stop();
                        LogUtil.log(TAG, " stop-engine: " + Math.abs(System.currentTimeMillis() - startNextTime));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe();

        }
    }

    /**
     * Requires mPreview to be non-null: startEngine checks it, and reStartAnalyzer runs only when
     * it is set.
     */
    private void startLensEngine() {
        if (this.mLensEngine != null) {
            try {
                this.mPreview.start(this.mLensEngine, this.mOverlay);
            } catch (IOException e) {
                LogUtil.log(TAG, " Failed to start lens engine: " + e.getMessage());
                // After a failed start, the engine is released and set to null, so later starts
                // skip it until a new one is created.
                try {
                    this.mLensEngine.release();
                } catch (Exception ex) {
                    LogUtil.log(TAG, " startLensEngine lens engine release failed: " + ex.getMessage());
                } finally {
                    this.mLensEngine = null;
                }
            }
            LogUtil.log(TAG, "start lens engine");
        }
    }

    /**
     * Setting isCounting before posting to the UI thread stops repeated frames from queueing
     * further starts.
     */
    private void startCounting() {
        if (isCounting) {
            return;
        }

        isCounting = true;
        isCountingFinished = false;
        try {
            ThreadUtils.runOnUiThread(() -> {
                // The timer is built lazily on the UI thread and reused, and each start() begins a
                // fresh two-second countdown.
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(mCountDownTImeInFuture, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // onTick does nothing; only completion matters, after which frames
                            // with an unchanged state are reported.
                            isCounting = false;
                            isCountingFinished = true;
                        }
                    };
                }
                countDownTimer.start();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both flags in every case. isForce cancels the timer even when no countdown is marked
     * as running, and every caller passes true.
     */
    private void cancelCounting(boolean isForce) {
        if (isCounting || isForce) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        isCounting = false;
        isCountingFinished = false;
    }

    /**
     * mIsEngineOn prevents a second start when resume() is called twice without a pause() between.
     */
    public void resume() {
        if (mPreview != null) {
            if (!mIsEngineOn) {
                startEngine();
                mIsEngineOn = true;
                if (!mHadFirstStartEngine) {
                    mHadFirstStartEngine = true;
                }
            }
        } else {
            // Layout has not run yet, so the layout callback starts the engine once the preview
            // exists.
            mIsNotStartOnFirstResume = true;
        }

        mOrientationEventListener.enable();

    }

    /**
     * Clearing mIsEngineOn also stops orientation changes from rebuilding the engine until the
     * next resume() starts it again.
     */
    public void pause() {
        mIsEngineOn = false;
        stopEngine();
        cancelCounting(true);
        mOrientationEventListener.disable();
    }

    /**
     * Like pause(), it cancels the countdown, stops the preview and disables the orientation
     * listener; it also stops the analyzer and releases the engine, logging any failure.
     */
    public void recycle() {
        cancelCounting(true);
        stopEngine();
        if (this.analyzer != null) {
            try {
                this.analyzer.stop();
            } catch (IOException e) {
                LogUtil.log(TAG + " Stop failed: " + e.getMessage());
            } catch (Exception e) {
                LogUtil.log(TAG + " stop failed all: " + e.getMessage());
            }
        }
        if (this.mLensEngine != null) {
            try {
                this.mLensEngine.release();
            } catch (Exception e) {
                LogUtil.log(TAG + " recycle() lens engine release failed: " + e.getMessage());
            }
        }
        mOrientationEventListener.disable();
    }

}
