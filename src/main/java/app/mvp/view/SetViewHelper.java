/*
 * Static hooks around a settings flow, named for its start, device info, the device response and
 * completion. Every body is empty, so neither the view nor the passed data is read.
 */
package app.mvp.view;

import com.i61.ailesson.mvp.contract.SetContract;
import com.i61.aiutil.entity.bean.DeviceInfo;
import com.i61.aiutil.entity.net.response.DeviceResponse;

public final class SetViewHelper {

    public static void showSettingsStart(SetContract.View view) {
        // no-op
    }

    public static void showDeviceInfo(SetContract.View view, DeviceInfo data) {
        // no-op
    }

    public static void showDeviceResponse(SetContract.View view, DeviceResponse res) {
        // no-op
    }

    public static void showSettingsDone(SetContract.View view) {
        // no-op
    }
}
