// Stand-in for MobileHardware (com.mobile.mobilehardware.battery.BatteryHelper): level, charging
// status and temperature from the sticky battery broadcast.
package com.mobile.mobilehardware.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mobile.mobilehardware.MobileHardWareContext;

import org.json.JSONObject;

public class BatteryHelper {
    public static JSONObject mobGetBattery() {
        JSONObject json = new JSONObject();
        try {
            Context context = MobileHardWareContext.get();
            Intent battery = context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = -1, scale = 100, status = BatteryManager.BATTERY_STATUS_UNKNOWN, temp = 0;
            if (battery != null) {
                level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, status);
                temp = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            }
            json.put("br", level < 0 || scale <= 0 ? "" : (level * 100 / scale) + "%");
            json.put("status", statusName(status));
            json.put("temperature", (temp / 10.0) + "℃");
        } catch (Exception e) {
            android.util.Log.w("BatteryHelper", e);
        }
        return json;
    }

    private static String statusName(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING: return "charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING: return "discharging";
            case BatteryManager.BATTERY_STATUS_FULL: return "full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "not charging";
            default: return "unknown";
        }
    }
}
