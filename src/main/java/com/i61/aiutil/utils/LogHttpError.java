/*
 * Collects network diagnostics for a failed request and uploads them as one error log. A public
 * call hands the work to an RxJava IO thread, which applies a one-minute rate limit and then
 * gathers several pieces of text in order: ping output for the request host, local network details
 * with DNS resolution, and the body of a probe request to a per-call unique hostname. Only when
 * that probe answers HTTP 200 is the combined text written into the shared static `content` map
 * and reported. The reporter then reads the map back through the anonymous `IAliyunLogSdkBuild`.
 */
package com.i61.aiutil.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.DeviceIdUtil;
import com.aliyun.sls.android.producer.Log;
import com.i61.aiutil.net.logserver.AliyunLogSdkManager;
import com.i61.aiutil.net.logserver.IAliyunLogSdkBuild;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class LogHttpError {

    /**
     * Shared state between `reportErrorLog` and `mLogBuild.buildLog()`. It holds the title and
     * message of the latest report, and each report overwrites both keys.
     */
    private static Map<String, String> content = new HashMap<>();

    private static String ERROR_HTTP_TITLE = "http_error";
    private static String ERROR_TITLE = "title";
    private static String ERROR_MESSAGE = "message";

    /**
     * Time of the last diagnostic that passed the rate limit. It starts at 0, so the first call
     * always passes, because the current epoch time is far beyond 60,000 ms.
     */
    private static long lastLogTime = 0;
    /**
     * 60,000 ms, the window in which repeated failures are dropped unless the error text contains
     * "50".
     */
    private static final int LOG_INTERVAL = 1 * 60 * 1000;


    /**
     * Supplies the Aliyun log producer with a log built from the current `content` map, a fixed
     * log store and this class's simple name as tag. `buildLog` reads the map when the manager
     * calls it, so the map must already be filled.
     */
    private static IAliyunLogSdkBuild mLogBuild = new IAliyunLogSdkBuild() {

        @Override
        @Nullable
        public Log buildLog() {
            return AliyunLogSdkManager.Companion.getInstance().returnLog(LogHttpError.getContent());
        }

        @Override
        @NonNull
        public String getLogStore() {
            return "ai-error-log-android";
        }

        @Override
        @NonNull
        public String getTag() {
            return LogHttpError.class.getSimpleName();
        }
    };

    /**
     * Fire-and-forget: the diagnostics run off the caller's thread on the IO scheduler. Failures
     * inside are caught and logged in `internalCheckIPAndDNS`, so nothing reaches the empty
     * `subscribe()`.
     */
    public static void checkIPAndDNS(String path, String error) {
        Flowable.fromRunnable(() -> internalCheckIPAndDNS(path, error))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private static void internalCheckIPAndDNS(String path, String error) {
        //如果1分钟内多次失败，4xx错误码不记录Log，5XX错误码需要记录Log
        if (System.currentTimeMillis() - lastLogTime < LOG_INTERVAL && !error.contains("50")) {
            return;
        } else {
            lastLogTime = System.currentTimeMillis();
        }

        InputStream inStream = null;
        try {
            StringBuilder info = new StringBuilder();
            info.append("诊断链接 " + path).append("\n").append(error).append("\n");
            Uri uri = Uri.parse(path);
            info.append(logPing(uri.getHost()));
            info.append(recordLocalNetEnvironmentInfo(uri.getHost()));

            // The device ID and the current millisecond time make the subdomain different on every
            // call.
            String hostName = String.format("http://only-%s.nstool.zhuanzfx.com", DeviceIdUtil.getDeviceId() + System.currentTimeMillis());
            URL url = new URL(hostName);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int code = conn.getResponseCode();
            // Any status other than 200 ends the method silently. The ping and environment text
            // gathered above is then neither logged nor reported.
            if (code == HttpURLConnection.HTTP_OK) {
                inStream = conn.getInputStream();
                // The probe response is decoded as GBK and appended line by line.
                BufferedReader bf = new BufferedReader(new InputStreamReader(inStream, "gbk"));
                String line;
                while ((line = bf.readLine()) != null) {
                    info.append(line + "\n");
                }
                String infoM = info.toString();
                LogUtil.log("checkIPAndDNS", infoM);
                reportErrorLog(ERROR_HTTP_TITLE, infoM);

            }

        } catch (Exception e) {
            LogUtil.log("internalCheckIPAndDNS failed", e.toString());

        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Resolves the host twice, once for the first address and once for all addresses, and logs
     * both. Lookup errors are logged rather than thrown.
     */
    private static void logDNS(String host) {
        StringBuilder info = new StringBuilder();
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            InetAddress[] inetAddresses = InetAddress.getAllByName(host);
            info.append("Begin: \n" + inetAddress.toString() + "\nEnd\n");
            for (InetAddress address : inetAddresses) {
                info.append(address.toString() + "\n");
            }
            LogUtil.log("logDNS: " + info.toString());
        } catch (Exception e) {
            LogUtil.log("logDNS failed: " + e.toString());
        }
    }

    /**
     * Runs the system ping five times against the host. It reads its output to end of stream and
     * then waits for the process to exit. On failure the exception message is appended instead, so
     * the report still shows why ping gave nothing.
     */
    private static StringBuilder logPing(String host) {
        Runtime run = Runtime.getRuntime();
        String ping = "/system/bin/ping -c 5 " + host;
        StringBuilder output = new StringBuilder();
        Process proc = null;
        BufferedReader in = null;
        try {
            LogUtil.log("logPing start");
            proc = run.exec(ping);
            in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                output.append(line + "\n");
            }
            proc.waitFor();
        } catch (Exception e) {
            LogUtil.log("ping failed: " + e.toString());
            output.append(e.getMessage() + "\n");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                proc.destroy();
            } catch (Exception ignored) {
            }
        }
        return output;
    }

    /**
     * Formats one DNS result line from `LDNetUtil.getDomainIp`, which yields the lookup time as a
     * millisecond string under "useTime" and the addresses under "remoteInet".
     */
    private static StringBuilder parseDomain(String remoteTargetHost) {
        StringBuilder info = new StringBuilder();

        // 1. 远端域名
        Map<String, Object> resultDomain = LDNetUtil.getDomainIp(remoteTargetHost);
        String useTime = (String) resultDomain.get("useTime");
        InetAddress[] ipNew = (InetAddress[]) resultDomain.get("remoteInet");
        String speeTime;
        // Times above 5,000 ms are shown in whole seconds, truncated: "7300" becomes " (7s)",
        // while "1200" stays " (1200ms)".
        if (Integer.parseInt(useTime) > 5000) {
            speeTime = " (" + Integer.parseInt(useTime) / 1000 + "s)";
        } else {
            speeTime = " (" + useTime + "ms)";
        }
        String ip = "";
        if (ipNew != null) {
            for (int i = 0; i < ipNew.length; i++) {
                ip += ipNew[i].getHostAddress() + ",";
            }
            info.append("DNS解析结果:\t" + ip.substring(0, ip.length() - 1) + speeTime);
            info.append("\n");

        } else {
            // The lookup is retried only when it failed after more than 10 s. A quick failure is
            // reported at once as failed.
            if (Integer.parseInt(useTime) > 10000) {
                // slow failed lookup: resolve once more
                Map<String, Object> resultNems = LDNetUtil.getDomainIp(remoteTargetHost);
                String newUserTime = (String) resultNems.get("useTime");
                InetAddress[] newIpNg = (InetAddress[]) resultNems.get("remoteInet");
                String newSpeekTime;
                if (Integer.parseInt(newUserTime) > 5000) {
                    newSpeekTime = " (" + Integer.parseInt(newUserTime) / 1000 + "s)";
                } else {
                    newSpeekTime = " (" + newUserTime + "ms)";
                }
                if (newIpNg != null) {
                    for (int i = 0; i < newIpNg.length; i++) {
                        ip += newIpNg[i].getHostAddress() + ",";
                    }
                    info.append("DNS解析结果:\t" + ip.substring(0, ip.length() - 1) + newSpeekTime);
                } else {
                    info.append("DNS解析结果:\t" + "解析失败" + newSpeekTime);
                }

            } else {
                info.append("DNS解析结果:\t" + "解析失败" + speeTime);
            }
            info.append("\n");
        }
        return info;

    }

    /**
     * Builds the local-environment part of the report: connectivity, network type, local IP,
     * gateway and DNS servers, and, only when connected, the remote host's DNS resolution.
     */
    private static StringBuilder recordLocalNetEnvironmentInfo(String remoteTargetHost) {
        StringBuilder info = new StringBuilder();
        //当前host
        info.append("诊断域名 " + remoteTargetHost + "...").append("\n");
        // 1. 获取当前网络连接状态
        Context appContext = ContextHolder.getContext();
        boolean isNetConnect = LDNetUtil.isNetworkConnected(appContext);
        if (isNetConnect) {
            info.append("当前是否联网:\t" + "已联网");
        } else {
            info.append("当前是否联网:\t" + "未联网");
        }

        info.append("\n");
        //wifi or 2g/3g
        String netWorkType = LDNetUtil.getNetWorkType(appContext);
        info.append("当前联网类型:\t" + netWorkType);
        info.append("\n");
        String localIp = "";
        String gateWay = "";
        String dns1 = LDNetUtil.getLocalDns("dns1");
        String dns2 = LDNetUtil.getLocalDns("dns2");
        // 2. 本地IP
        if (isNetConnect) {
            if ("WIFI".equals(netWorkType)) {
                localIp = LDNetUtil.getLocalIpByWifi(appContext);
                gateWay = LDNetUtil.pingGateWayInWifi(appContext);
                // On Wi-Fi, when the first DNS server read is empty, both servers are replaced by
                // the two entries from `pingDNSInWifi`.
                if (TextUtils.isEmpty(dns1)) {
                    String[] dnsServers = LDNetUtil.pingDNSInWifi(appContext);
                    dns1 = dnsServers[0];
                    dns2 = dnsServers[1];
                }
            } else {
                localIp = LDNetUtil.getLocalIpBy3G();
            }
            info.append("本地IP:\t" + localIp);
        } else {
            // When offline, fixed placeholder addresses are written instead of querying the
            // interfaces.
            info.append("本地IP:\t" + "127.0.0.1");
        }
        info.append("\n");
        // `gateWay` is only filled on Wi-Fi. On other networks it stays "", so the gateway line is
        // still written, with an empty value.
        if (gateWay != null) {
            info.append("本地网关:\t" + gateWay);
            info.append("\n");
        }
        if (isNetConnect) {
            info.append("本地DNS:\t" + dns1 + "," + dns2);
        } else {
            info.append("本地DNS:\t" + "0.0.0.0,0.0.0.0");
        }
        info.append("\n");
        if (isNetConnect) {
            info.append("远端域名:\t" + remoteTargetHost);
            info.append("\n");
            info.append(parseDomain(remoteTargetHost));
        }
        return info;
    }

    /**
     * The map must be filled before `reportLogPoint`, because the manager obtains the log body
     * from `mLogBuild`, which reads this same map.
     */
    private static void reportErrorLog(String title, String message) {
        content.put(ERROR_TITLE, title);
        content.put(ERROR_MESSAGE, message);
        AliyunLogSdkManager.Companion.getInstance().reportLogPoint(mLogBuild);
    }

    public static Map getContent() {
        return content;
    }
}
