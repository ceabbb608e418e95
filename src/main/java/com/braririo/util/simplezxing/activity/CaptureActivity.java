/*
 * Drives a CameraX back-camera preview plus an image analyzer that feeds each frame's luminance
 * plane to a ZXing reader limited to the formats getCaptureMode selects. Subclasses shape the
 * screen through the overridable hooks, which onCreate reads once. Analysis runs on one worker
 * thread. A decoded text hops to the UI thread, where the volatile mFinished flag lets only the
 * first result through, and analyze drops later frames at its top.
 */
package com.braririo.util.simplezxing.activity;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QR / bar code scanner screen: a camera preview under the subclass's layout. The first code read
 * finishes the screen with RESULT_OK and the text in "SCAN_RESULT". Options come in the
 * "SETTING_BUNDLE" extra (NEED_BEEP, NEED_VIBRATION). The camera permission must already be held.
 */
public class CaptureActivity extends AppCompatActivity {
    public static final String KEY_SETTING_BUNDLE = "SETTING_BUNDLE";
    public static final String KEY_SCAN_RESULT = "SCAN_RESULT";
    /**
     * buildHints compares modes by equality, so ALL is a value of its own rather than QR and BAR
     * combined as bits; any other value leaves the format list empty.
     */
    public static final int CAPTURE_MODE_QR = 1;
    public static final int CAPTURE_MODE_BAR = 2;
    public static final int CAPTURE_MODE_ALL = 3;

    /**
     * Used only on the analyzer thread; decodeWithState reuses the hints set in onCreate, so
     * setHints must run before the camera starts.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ExecutorService mAnalyzerExecutor;
    /**
     * Volatile because analyze reads it on the worker thread while onScanResult sets it on the UI
     * thread.
     */
    private volatile boolean mFinished;
    private boolean mNeedBeep;
    private boolean mNeedVibration;

    /** The screen's own layout over the preview; 0 shows the bare preview. */
    public int getLayoutId() {
        return 0;
    }

    /** true: the bare preview, ignoring getLayoutId. */
    public boolean useDefaultStyle() {
        return true;
    }

    /** CAPTURE_MODE_QR, CAPTURE_MODE_BAR or CAPTURE_MODE_ALL. */
    public int getCaptureMode() {
        return CAPTURE_MODE_QR;
    }

    /** Window flags before the content is set. */
    public void initWindow() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, as the hook's contract asks.
        initWindow();
        Bundle settings = getIntent().getBundleExtra(KEY_SETTING_BUNDLE);
        if (settings != null) {
            mNeedBeep = settings.getBoolean("NEED_BEEP", false);
            mNeedVibration = settings.getBoolean("NEED_VIBRATION", false);
        }
        FrameLayout root = new FrameLayout(this);
        PreviewView previewView = new PreviewView(this);
        // The preview is added first, so an inflated overlay draws above it.
        root.addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay is inflated only when the subclass opts out of the default style and also
        // supplies a nonzero layout id.
        if (!useDefaultStyle() && getLayoutId() != 0) {
            getLayoutInflater().inflate(getLayoutId(), root, true);
        }
        setContentView(root);
        mReader.setHints(buildHints(getCaptureMode()));
        // A single thread processes frames, and so uses the shared reader, one at a time.
        mAnalyzerExecutor = Executors.newSingleThreadExecutor();
        startCamera(previewView);
    }

    /**
     * Builds the decode hints: QR alone, the seven linear barcode formats alone, or both, plus
     * UTF-8 as the character set for decoded text.
     */
    private static Map<DecodeHintType, Object> buildHints(int mode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if (mode == CAPTURE_MODE_QR || mode == CAPTURE_MODE_ALL) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if (mode == CAPTURE_MODE_BAR || mode == CAPTURE_MODE_ALL) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    private void startCamera(PreviewView previewView) {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor once the provider is ready; any failure while
        // getting or binding the camera closes the screen.
        future.addListener(() -> {
            try {
                ProcessCameraProvider provider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                ImageAnalysis analysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                analysis.setAnalyzer(mAnalyzerExecutor, this::analyze);
                // Clears any use cases bound earlier, so the binding below starts from none.
                provider.unbindAll();
                // Binding to this activity's lifecycle lets CameraX start and stop the camera
                // along with it.
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
            } catch (Exception e) {
                finish();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void analyze(@NonNull ImageProxy image) {
        try {
            // Frames after a result, or in a format other than YUV_420_888, are skipped but still
            // closed by the finally below.
            if (mFinished || image.getFormat() != ImageFormat.YUV_420_888) {
                return;
            }
            // Plane 0 of YUV_420_888 is the Y (luminance) plane, which is all the reader needs.
            ImageProxy.PlaneProxy plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            // The row stride is passed as the data width because rows may be padded; the crop then
            // takes only image.getWidth() columns, e.g. width 640 with stride 704 reads 640 bytes
            // of each 704-byte row.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, plane.getRowStride(),
                    image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            Result result;
            try {
                result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (NotFoundException e) {
                // No code in this frame is the usual case; the next frame gets another try.
                return;
            } finally {
                // reset clears the reader's per-decode state after every attempt, whether or not a
                // code was found.
                mReader.reset();
            }
            String text = result.getText();
            // Sent to the UI thread because onScanResult calls setResult and finish.
            runOnUiThread(() -> onScanResult(text));
        } finally {
            // Closing the image lets CameraX deliver the next frame; an unclosed image stalls
            // analysis.
            image.close();
        }
    }

    private void onScanResult(String text) {
        // Several frames may decode before the first result is handled here; only the first is
        // kept.
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mNeedBeep) {
            // Beep at volume 80 of 100 for 150 ms.
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (mNeedVibration) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                // VibrationEffect exists from API 26; older devices use the plain duration
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_SCAN_RESULT, text));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnalyzerExecutor != null) {
            // shutdown lets a frame already being analysed finish but accepts no new ones.
            mAnalyzerExecutor.shutdown();
        }
    }
}
