/*
 * Samples received traffic once a second on a Timer thread and posts the receive rate to the
 * supplied Handler. startShowNetSpeed records a baseline count and time, then schedules a task
 * that reaches showNetSpeed through the static triggerShowNetSpeed. Each sample is compared with
 * the stored one and then becomes the new baseline. unbindShowNetSpeed cancels the timer and drops
 * it, so a later start builds a fresh Timer.
 */
package com.i61.base.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络测速
 */
public class NetworkSpeedUtils {

    private Context context;
    private Handler mHandler;

    public NetworkSpeedUtils(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
    }

    private Timer timer;

    /**
     * Baseline from the previous sample; each rate is the difference from these divided by the
     * elapsed time.
     */
    private long lastTotalRxBytes = 0;
    private long lastTotalTxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * 计算自上次采样以来的网速，并通过Handler发送下载速度
     */
    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTotalTxBytes = getTotalTxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Counts are in KB, so scaling by 1000 over elapsed milliseconds gives KB per second:
        // going from 5000 to 5120 KB over 1000 ms yields 120.
        long rxSpeed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        long txSpeed = ((nowTotalTxBytes - lastTotalTxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        lastTotalTxBytes = nowTotalTxBytes;

        // The receive rate travels boxed as a Long in obj with what set to 100, and is handled on
        // the Handler's thread rather than the timer thread.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 100;
            msg.obj = rxSpeed;
            mHandler.sendMessage(msg);
        }
    }

    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        if (timer == null) {
            timer = new Timer();
        }
        // The first sample comes one second after start and then every second, each on the Timer's
        // own background thread.
        timer.schedule(getTask(), 1000, 1000);//每秒钟获取一次数据
    }

    public void unbindShowNetSpeed() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 获取定时任务
     */
    private TimerTask getTask() {
        return new TimerTask() {
            @Override
            public void run() {
                triggerShowNetSpeed(NetworkSpeedUtils.this);
            }
        };
    }


    public static void triggerShowNetSpeed(NetworkSpeedUtils networkSpeedUtils) {
        networkSpeedUtils.showNetSpeed();
    }

    /**
     * 获取下载字节 单位KB
     */
    private long getTotalRxBytes() {
        // Returns 0 when per-UID counting reports UNSUPPORTED; otherwise it returns the
        // device-wide received byte total, integer-divided into KB.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    /**
     * 获取上传字节，单位KB
     */
    private long getTotalTxBytes() {
        return TrafficStats.getUidTxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalTxBytes() / 1024);
    }
}
