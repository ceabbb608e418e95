/*
 * Shows short toast messages and writes their text to the log, using a replaceable IToast when one
 * is set and the utilcode ToastUtils otherwise.
 */
package com.brarevik.layabox.toast;

import com.blankj.utilcode.util.ToastUtils;
import com.brarevik.layabox.log.LoggerWriter;

/**
 * 间接提供Toast工具类,服务于项目，使提示信息在日志里也可见
 * <p>
 * ·提供show(CharSequence text)来显示文本数据
 * ·提供show(int resId)来显示文本数据
 * ·支持通过setToast动态切换
 */
public class LayaToastUtils {
    /**
     * setToast ignores null, so it cannot clear this field once set; being public, the field can
     * still be assigned directly.
     */
    public static IToast toast;
    public static int type = 0;

    public static void show(CharSequence text) {
        // text must not be null, since toString() is called before anything is shown.
        LoggerWriter.i(text.toString());
        if (toast != null) {
            toast.show(text);
        } else {
            ToastUtils.showShort(text);
        }
    }

    public static void showErrorMsg(CharSequence text) {
        LoggerWriter.e(text.toString());
        if (toast != null) {
            toast.show(text);
        } else {
            ToastUtils.showShort(text);
        }
    }

    /**
     * Unlike the text overloads, this one writes nothing to the log.
     */
    public static void show(int resId) {
        if (toast != null) {
            toast.show(resId);
        } else {
            ToastUtils.showShort(resId);
        }
    }

    public static void setToast(IToast toast) {
        if (toast != null) {
            LayaToastUtils.toast = toast;
        }
    }
}
