// Stand-in for MobileHardware (com.mobile.mobilehardware.cpu.CpuHelper): CPU facts read from the system.
package com.mobile.mobilehardware.cpu;

import android.os.Build;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class CpuHelper {
    public static JSONObject mobGetCpuInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("cpuName", cpuName());
            json.put("cpuCores", String.valueOf(Runtime.getRuntime().availableProcessors()));
            json.put("cpuTemp", cpuTemp());
            json.put("cpuAbi", String.join(",", Build.SUPPORTED_ABIS));
        } catch (Exception e) {
            android.util.Log.w("CpuHelper", e);
        }
        return json;
    }

    private static String cpuName() {
        try {
            for (String line : Files.readAllLines(new File("/proc/cpuinfo").toPath(), StandardCharsets.UTF_8)) {
                String[] kv = line.split(":", 2);
                String key = kv[0].trim();
                if (kv.length == 2 && (key.equals("Hardware") || key.equals("model name"))) {
                    return kv[1].trim();
                }
            }
        } catch (Exception ignored) {
        }
        return Build.HARDWARE;
    }

    private static String cpuTemp() {
        try {
            String raw = new String(Files.readAllBytes(new File("/sys/class/thermal/thermal_zone0/temp").toPath()), StandardCharsets.UTF_8).trim();
            long v = Long.parseLong(raw);
            return (v > 1000 ? v / 1000.0 : v) + "℃";
        } catch (Exception e) {
            return "";
        }
    }
}
