/*
 * Runs a diagnosis on its own thread and reports it piece by piece on the main thread. start
 * spawns the worker, and run builds the report sections in a fixed order. update appends each
 * section to a running text and posts it through onUpdated. At the end the whole text and the
 * DetectionResult are posted through the two onFinish calls. A URL with no host ends the run at
 * once with onFailed. The main-thread Handler is the only state shared between the worker and the
 * callback, and it delivers posts in the order they were made.
 */
package com.hc.module.network_detection.task;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hc.module.network_detection.DetectionResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;

/**
 * Network diagnosis of one URL on a background thread: app and device info, network type and DNS,
 * route (ping, or TCP connect times when ping cannot run) and, with a download URL, a download
 * speed test.
 */
public class HCNetworkDetection {

    /**
     * In milliseconds; used for the TCP connect attempts and for both the connect and read
     * timeouts of the download test.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * The download test stops at whichever limit comes first, 10 s or 10 MiB; the limits are
     * checked only after each read, so the total can pass them by up to one 8 KiB buffer.
     */
    private static final int SPEED_TEST_MILLIS = 10_000;
    private static final long SPEED_TEST_MAX_BYTES = 10L * 1024 * 1024;

    private final Application application;
    private final String url;
    private final String downloadUrl;
    private final NetworkDetectionCallBack callBack;
    /**
     * Bound to the main looper, so every callback runs on the main thread whichever thread posts
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HCNetworkDetection(Application application, String url, String downloadUrl,
                              NetworkDetectionCallBack callBack) {
        this.application = application;
        // A null URL becomes empty, which hostOf turns into a null host and run reports through
        // onFailed.
        this.url = url == null ? "" : url.trim();
        this.downloadUrl = downloadUrl;
        this.callBack = callBack;
    }

    public void start() {
        // Each call starts a separate thread, so calling start twice runs two diagnoses and
        // produces two sets of callbacks.
        new Thread(this::run, "HCNetworkDetection").start();
    }

    private void run() {
        String host = hostOf(url);
        // With no host, only onFailed is posted: no onUpdated and no onFinish.
        if (TextUtils.isEmpty(host)) {
            post(() -> callBack.onFailed(new IllegalArgumentException("无效的地址: " + url)));
            return;
        }
        DetectionResult result = new DetectionResult();
        StringBuilder all = new StringBuilder();

        // Sections are built and posted in this order, so onUpdated arrives app, device, network,
        // route and then speed, before both onFinish calls.
        result.setAppInfo(appInfo());
        update(all, result.getAppInfo());
        result.setDeviceInfo(deviceInfo());
        update(all, result.getDeviceInfo());
        result.setNetworkInfo(networkInfo(host));
        update(all, result.getNetworkInfo());
        result.setRouteInfo(routeInfo(host, url));
        update(all, result.getRouteInfo());
        // The speed section is built only when a download URL is given; otherwise it is neither
        // set on the result nor added to the text.
        if (!TextUtils.isEmpty(downloadUrl)) {
            result.setSpeedInfo(speedInfo(downloadUrl));
            update(all, result.getSpeedInfo());
        }
        // The text is copied into a local so the posted lambda sees the finished report.
        String content = all.toString();
        post(() -> {
            callBack.onFinish(content);
            callBack.onFinish(result);
        });
    }

    /**
     * Called on the worker thread; the StringBuilder is touched only there, and the main thread
     * receives just the immutable section string.
     */
    private void update(StringBuilder all, String section) {
        all.append(section);
        post(() -> callBack.onUpdated(section));
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
        return uri.getHost();
    }

    private String appInfo() {
        // Every section ends with an extra newline, so the joined report has a blank line between
        // sections.
        StringBuilder sb = new StringBuilder("【应用信息】\n");
        sb.append("应用包名: ").append(application.getPackageName()).append('\n');
        // If getPackageInfo throws, for example on NameNotFoundException, the version is shown as
        // unknown and the section is still produced.
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            sb.append("应用版本: ").append(info.versionName).append('\n');
        } catch (Exception e) {
            sb.append("应用版本: 未知\n");
        }
        return sb.append('\n').toString();
    }

    private String deviceInfo() {
        return "【设备信息】\n"
                + "机型: " + Build.BRAND + " " + Build.MODEL + '\n'
                + "系统版本: Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n\n";
    }

    private String networkInfo(String host) {
        StringBuilder sb = new StringBuilder("【网络信息】\n");
        sb.append("网络类型: ").append(networkType()).append('\n');
        sb.append("诊断域名: ").append(host).append('\n');
        // The time spent resolving is measured around getAllByName and shown after the list of
        // addresses.
        long start = System.currentTimeMillis();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            sb.append("DNS解析结果: ");
            for (int i = 0; i < addresses.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(addresses[i].getHostAddress());
            }
            sb.append(" (").append(System.currentTimeMillis() - start).append("ms)\n");
        } catch (Exception e) {
            sb.append("DNS解析失败: ").append(e.getMessage()).append('\n');
        }
        return sb.append('\n').toString();
    }

    private String networkType() {
        try {
            // getActiveNetworkInfo needs the network-state permission; without it a
            // SecurityException reports the type as unknown.
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "未联网";
            }
            // Any connected network that is not Wi-Fi is reported as mobile, followed by its
            // subtype name.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "移动网络 " + info.getSubtypeName();
        } catch (SecurityException e) {
            return "未知";
        }
    }

    private String routeInfo(String host, String url) {
        StringBuilder sb = new StringBuilder("【连接诊断】\n");
        String ping = ping(host);
        // Ping output is used when available; a null result from ping falls back to three TCP
        // connects.
        if (!TextUtils.isEmpty(ping)) {
            sb.append(ping);
        } else {
            int port = Uri.parse(url.contains("://") ? url : "http://" + url).getPort();
            port = port > 0 ? port : url.startsWith("http://") ? 80 : 443;
            for (int i = 1; i <= 3; i++) {
                long start = System.currentTimeMillis();
                // Each attempt uses a new socket, closed by try-with-resources. The start time is
                // taken before the InetSocketAddress is built, and building it resolves the host,
                // so lookup time is part of the figure.
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                    sb.append("TCP连接 ").append(host).append(':').append(port).append(" 第").append(i)
                            .append("次: ").append(System.currentTimeMillis() - start).append("ms\n");
                } catch (Exception e) {
                    sb.append("TCP连接 ").append(host).append(':').append(port).append(" 第").append(i)
                            .append("次失败: ").append(e.getMessage()).append('\n');
                }
            }
        }
        return sb.append('\n').toString();
    }

    private static String ping(String host) {
        Process process = null;
        try {
            // Sends four probes with a 2 s wait each. stderr is merged into stdout so error text
            // is read from the same stream.
            process = new ProcessBuilder("ping", "-c", "4", "-W", "2", host).redirectErrorStream(true).start();
            StringBuilder sb = new StringBuilder();
            // The output is read to the end before waitFor, so the process cannot stall on a full
            // output pipe.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            }
            // A non-zero exit status, or any exception such as ping being unavailable, gives null
            // and triggers the TCP fallback.
            return process.waitFor() == 0 ? sb.toString() : null;
        } catch (Exception e) {
            return null;
        } finally {
            // destroy runs even when reading or waiting threw, so no ping process is left running.
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String speedInfo(String downloadUrl) {
        StringBuilder sb = new StringBuilder("【下载测速】\n");
        HttpURLConnection connection = null;
        try {
            // A URL that does not open an HttpURLConnection throws ClassCastException here; the
            // catch below reports it as a download failure.
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(CONNECT_TIMEOUT);
            // Timing starts before getInputStream, so connecting and waiting for the response
            // count toward the duration.
            long start = System.currentTimeMillis();
            long bytes = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes += len;
                    if (bytes >= SPEED_TEST_MAX_BYTES || System.currentTimeMillis() - start > SPEED_TEST_MILLIS) {
                        break;
                    }
                }
            }
            // The duration is at least 1 ms so the speed division cannot divide by zero. For
            // example, 5,242,880 bytes in 2000 ms gives 5120 KB and 2560.0 KB/s. The size is
            // truncated to whole KB, while the speed is computed from the exact byte count.
            long millis = Math.max(1, System.currentTimeMillis() - start);
            sb.append("下载地址: ").append(downloadUrl).append('\n')
                    .append("下载大小: ").append(bytes / 1024).append("KB, 耗时: ").append(millis).append("ms\n")
                    .append("平均速度: ").append(String.format(Locale.US, "%.1f", bytes / 1024.0 * 1000 / millis)).append("KB/s\n");
        } catch (Exception e) {
            sb.append("下载失败: ").append(e.getMessage()).append('\n');
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return sb.append('\n').toString();
    }
}
