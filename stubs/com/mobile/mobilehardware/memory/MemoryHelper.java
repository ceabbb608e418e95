// Stand-in for MobileHardware (com.mobile.mobilehardware.memory.MemoryHelper): RAM, internal storage
// and external storage sizes, as readable strings.
package com.mobile.mobilehardware.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.mobile.mobilehardware.MobileHardWareContext;

import org.json.JSONObject;

public class MemoryHelper {
    public static JSONObject getMemoryInfo() {
        JSONObject json = new JSONObject();
        Context context = MobileHardWareContext.get();
        try {
            long ramAvail = 0, ramTotal = 0;
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                if (am != null) {
                    am.getMemoryInfo(info);
                    ramAvail = info.availMem;
                    ramTotal = info.totalMem;
                }
            }
            json.put("ramMemoryAvailable", size(context, ramAvail));
            json.put("ramMemoryTotal", size(context, ramTotal));
            long[] rom = stat(Environment.getDataDirectory().getPath());
            json.put("romMemoryAvailable", size(context, rom[0]));
            json.put("romMemoryTotal", size(context, rom[1]));
            long[] sd = stat(Environment.getExternalStorageDirectory().getPath());
            json.put("sdCardMemoryAvailable", size(context, sd[0]));
            json.put("sdCardMemoryTotal", size(context, sd[1]));
        } catch (Exception e) {
            android.util.Log.w("MemoryHelper", e);
        }
        return json;
    }

    private static long[] stat(String path) {
        try {
            StatFs fs = new StatFs(path);
            return new long[]{fs.getAvailableBytes(), fs.getTotalBytes()};
        } catch (Exception e) {
            return new long[]{0, 0};
        }
    }

    private static String size(Context context, long bytes) {
        return context == null ? bytes + " B" : Formatter.formatFileSize(context, bytes);
    }
}
