/*
 * Static helpers that pick a camera output size from the sizes a device offers, and that log
 * Camera2 capabilities. Each of the three selectors takes the offered sizes plus target
 * dimensions. One keeps only exact aspect matches at least as large as the target and returns the
 * smallest by area. The other two prefer a near ratio and then the height closest to the target,
 * falling back to height alone. logCamera2Info walks the camera list and hands each front camera
 * to getCamera2SupportLevel, which logs and returns its hardware level.
 */
package com.i61.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.util.Size;

import com.braririo.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CameraUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            // Exact ratio test in integer arithmetic: with aspectRatio 4:3, 1920x1440 passes
            // because 1920*3/4 = 1440, while 1920x1080 fails. Sizes smaller than the target in
            // either dimension are dropped.
            if (option.getHeight() == option.getWidth() * h / w &&
                    option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }

        if (bigEnough.size() > 0) {
            // Among the large-enough matches the smallest area wins, so for a 1280x960 target
            // 1440x1080 is preferred over 1920x1440.
            return Collections.min(bigEnough, new CompareSizesByArea2());
        } else {
            LogUtil.log("Couldn't find any suitable preview size");
            // Callers get null, not a fallback size, when nothing qualifies.
            return null;
        }
    }


    public static int getCamera2SupportLevel(CameraCharacteristics characteristics) {
        Integer supportedLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        if (null == supportedLevel) {
            LogUtil.log("can not get INFO_SUPPORTED_HARDWARE_LEVEL");
            // -1 marks a missing key. Otherwise the raw level is returned even when it matches no
            // case below, and in that case nothing is logged.
            return -1;
        } else {
            switch (supportedLevel) {
                case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED://0
                    LogUtil.log("【Camera2】hardware supported level:LEVEL_LIMITED");
                    break;
                case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL://1
                    LogUtil.log("【Camera2】hardware supported level:LEVEL_FULL");
                    break;
                case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY://2
                    LogUtil.log("【Camera2】hardware supported level:LEVEL_LEGACY");
                    break;
                case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3://3
                    LogUtil.log("【Camera2】hardware supported level:LEVEL_3");
                    break;
                case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL://4
                    LogUtil.log("【Camera2】hardware supported level:LEVEL_EXTERNAL");
                    break;
            }
            return supportedLevel;
        }
    }


    public static Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        // The target ratio is h/w while each size uses width/height, so for w=1080, h=1920 the
        // target is 1.78 and a 1920x1080 size matches it.
        double targetRatio = (double) h / w;

        if (sizes == null) return null;
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        for (Size size : sizes) {
            double ratio = (double) size.getWidth() / size.getHeight();

            // Sizes more than 0.1 off the target ratio are skipped. Among the rest the height
            // nearest h wins, and the strict < keeps the first of equally close candidates.
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize != null) return optimalSize;
        // Now find closest size without considering aspect ratio
        minDiff = Double.MAX_VALUE;
        // Reached when no size was within tolerance, including an empty list, in which case null
        // is returned.
        for (Size size : sizes) {
            if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - targetHeight);
            }
        }
        return optimalSize;


    }

    //选择接近横纵比,及选择偏离要求高度最小的选项
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Size getSizeWithClosestRatio(Size[] sizes, int width, int height) {
        if (sizes == null) return null;
        double MIN_TOLERANCE = 100;
        double targetRatio = (double) height / width;
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = height;
        for (Size size : sizes) {
            //计算高宽比等于预期比例时 高宽比与要求比例的差距,取总体高宽比差距最小的来计算高度差距
            double ratio = (double) size.getHeight() / size.getWidth();
            double ratioMinus = ratio - targetRatio;
            if (Math.abs(ratioMinus) <= MIN_TOLERANCE) {
                MIN_TOLERANCE = Math.abs(ratioMinus);
                if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.getHeight() - targetHeight);
                }
            }

        }
        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize != null) return optimalSize;
        // Now find closest size without considering aspect ratio
        minDiff = Double.MAX_VALUE;
        // Fallback ignores ratio and takes the height nearest the target; an empty array still
        // yields null.
        for (Size size : sizes) {
            if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - targetHeight);
            }
        }

        return optimalSize;
    }

    public static void logCamera2Info(Context context) {
        CameraManager cameraCamera2 = (CameraManager) (context.getSystemService(Context.CAMERA_SERVICE));
        try {
            String[] cameraIdList = cameraCamera2.getCameraIdList();
            for (String mCameraId : cameraIdList) {
                CameraCharacteristics mCameraCharacteristics = cameraCamera2.getCameraCharacteristics(mCameraId);
                // Unboxing LENS_FACING throws if the key is absent. Like a CameraAccessException,
                // that lands in the catch below and ends the scan of the remaining cameras.
                int facing = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {//只关注前置摄像头
                    LogUtil.log("【Camera2】getCameraId " + mCameraId);
                    CameraUtils.getCamera2SupportLevel(mCameraCharacteristics);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class CompareSizesByArea2 implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Areas are computed as long so large dimensions cannot overflow int, and signum turns
            // the difference into -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

        private CompareSizesByArea2() {
        }
    }

    /**
     * Private constructor: the class is used only through its static members.
     */
    private CameraUtils() {

    }
}
