package app.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.braririo.log.LogUtil;
import com.i61.base.listener.NetworkCallback;

/**
 * Shared handling of a request's network failure: logged with the callback that got it, and the
 * message shown to the user.
 */
public class NetworkCallbackUtil {

    private static final String TAG = "NetworkCallbackUtil";

    public static void notifyError(NetworkCallback<?> callback, int code, String msg) {
        String owner = callback == null ? "" : callback.getClass().getName();
        LogUtil.log(TAG, owner + " onNetworkFail code: " + code + ", msg: " + msg);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
