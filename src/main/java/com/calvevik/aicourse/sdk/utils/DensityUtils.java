/*
 * Converts design sizes between dp, sp and pixels using the SDK application context's display
 * metrics. The compat methods first look for a prebuilt dimen resource whose name is built from
 * the requested value, such as dp_12 or pad_m_8_5. If the device is flagged as a pad, the
 * phone-size methods hand the value to ConvertPadSizeUtils instead. If no resource matches, they
 * fall back to plain density scaling through dip2px.
 */
package com.calvevik.aicourse.sdk.utils;

import android.content.Context;

import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK;
import com.calvevik.aicourse.sdk.base.GlobalStaticVariable;

/**
 * 屏幕大小转换相关
 * 现在针对pad做了适配，会将dp转换为像素值
 */

public class DensityUtils {

    /**
     * 根据手机的分辨率从 dp(设计图给的单位) 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        // Reads density from the SDK's stored application context, so the SDK instance must
        // already hold a context before any compat method is called.
        final float scale = XDTAiCourseSDK.Companion.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 10.3 dp
        // at density 2.75 gives 28.325 + 0.5 = 28.825, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2pxCompat(int dpValue) {
        // On pads the dimen lookup is skipped entirely and the pad converter gets subValue 0 and
        // the non-negative flag.
        if (GlobalStaticVariable.INSTANCE.getDeviceIsPad()) {
            return ConvertPadSizeUtils.INSTANCE.convert(dpValue, 0,false);
        } else {
            Context context = XDTAiCourseSDK.Companion.getInstance().getApplicationContext();
            String dimenName = "dp_" + dpValue;
            // getIdentifier returns 0 when no resource has that name, so only a positive id means
            // a matching dimen exists in the app package.
            int resId = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
            if (resId > 0) {
                // getDimension returns the resource already scaled to pixels as a float; the cast
                // drops the fraction instead of rounding it.
                return (int) context.getResources().getDimension(resId);
            }
            // If no dp_ resource exists, the same number is treated as raw dp and scaled by
            // density.
            return DensityUtils.dip2px(dpValue);
        }
    }


    /**
     * 返回适配后的pad尺寸
     *
     * @param padValue  pad尺寸
     * @return 适配后的pad尺寸
     */
    public static int dip2pxCompatInPad(int padValue) {
        Context context = XDTAiCourseSDK.Companion.getInstance().getApplicationContext();
        // Always uses the pad_ resource family, whatever the device flag says, so callers choose
        // this method only when they want pad sizes.
        String dimenName = "pad_" + padValue;
        int resId = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
        if (resId > 0) {
            return (int) context.getResources().getDimension(resId);
        }
        return DensityUtils.dip2px(padValue);
    }

    public static int dip2pxCompatNegative(int dpValue) {
        if (GlobalStaticVariable.INSTANCE.getDeviceIsPad()) {
            return ConvertPadSizeUtils.INSTANCE.convert(dpValue, 0,true);
        } else {
            Context context = XDTAiCourseSDK.Companion.getInstance().getApplicationContext();
            // The dp_m_ prefix selects a separate family of resources for negative offsets; the
            // number in the name stays unsigned.
            String dimenName = "dp_m_" + dpValue;
            int resId = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
            if (resId > 0) {
                return (int) context.getResources().getDimension(resId);
            }
            return DensityUtils.dip2px(dpValue);
        }
    }

    public static int dip2pxCompatNegativeInPad(int padValue) {
        Context context = XDTAiCourseSDK.Companion.getInstance().getApplicationContext();
        String dimenName = "pad_m_" + padValue;
        int resId = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
        if (resId > 0) {
            return (int) context.getResources().getDimension(resId);
        }
        return DensityUtils.dip2px(padValue);
    }


    /**
     * 返回正值 从适配后的pad尺寸
     *
     * @param padValue  pad尺寸
     * @param subValue  phone尺寸的十分位
     * @return 适配后的pad尺寸
     */
    public static int dip2pxCompatInPad(int padValue, int subValue) {
        Context context = XDTAiCourseSDK.Companion.getInstance().getApplicationContext();
        // A pad size of 12.5 is requested as (12, 5) and looked up as pad_12_5.
        String dimenName = "pad_" + padValue + "_" + subValue;
        int resId = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
        if (resId > 0) {
            return (int) context.getResources().getDimension(resId);
        }
        // If that resource is missing, the fallback scales only the whole part, so 12.5 falls back
        // to 12 dp.
        return DensityUtils.dip2px(padValue);
    }

    public static int dip2pxCompatNegativeInPad(int padValue, int subValue) {
        Context context = XDTAiCourseSDK.Companion.getInstance().getApplicationContext();
        String dimenName = "pad_m_" + padValue + "_" + subValue;
        int resId = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
        if (resId > 0) {
            return (int) context.getResources().getDimension(resId);
        }
        return DensityUtils.dip2px(padValue);
    }

    /**
     * 返回正值 从适配后的Phone尺寸
     * a_b：
     * a：phone尺寸的整数位
     * b：phone尺寸的十分位
     * @param phoneValue    phone尺寸的整数位
     * @param subValue      phone尺寸的十分位
     * @return 适配后的Phone尺寸
     */
    public static int dip2pxCompat(int phoneValue,int subValue) {
        if (GlobalStaticVariable.INSTANCE.getDeviceIsPad()) {
            return ConvertPadSizeUtils.INSTANCE.convert(phoneValue, subValue,false);
        } else {
            Context context = XDTAiCourseSDK.Companion.getInstance().getApplicationContext();
            // A phone size of 3.5 dp becomes the resource name dp_3_5; the pad path gets both
            // parts through subValue.
            String dimenName = "dp_" + phoneValue + "_" + subValue;
            int resId = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
            if (resId > 0) {
                return (int) context.getResources().getDimension(resId);
            }
            return DensityUtils.dip2px(phoneValue);
        }
    }

    /**
     * 返回负值 从适配后的Phone尺寸
     * a_b：
     * a：phone尺寸的整数位
     * b：phone尺寸的十分位
     * @param phoneValue    phone尺寸的整数位
     * @param subValue      phone尺寸的十分位
     * @return 适配后的Phone尺寸
     */
    public static int dip2pxCompatNegative(int phoneValue,int subValue) {
        if (GlobalStaticVariable.INSTANCE.getDeviceIsPad()) {
            return ConvertPadSizeUtils.INSTANCE.convert(phoneValue, subValue,true);
        } else {
            Context context = XDTAiCourseSDK.Companion.getInstance().getApplicationContext();
            String dimenName = "dp_m_" + phoneValue + "_" + subValue;
            int resId = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
            if (resId > 0) {
                return (int) context.getResources().getDimension(resId);
            }
            return DensityUtils.dip2px(phoneValue);
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dip2px, with the same rounding: 45 px at density 3.0 gives 15.0 + 0.5,
        // which becomes 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机屏幕的 DPI值，由px转成sp
     */
    public static float px2sp(Context context, float pxValue) {
        // Uses scaledDensity, which includes the user's font scale, and returns an unrounded
        // float, unlike the other converters.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 根据手机屏幕的 DPI值，由sp转成px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // At scaledDensity 3.0, a 14 sp value becomes 42.5 and then 42 px.
        return (int) (spValue * fontScale + 0.5f);
    }
}
