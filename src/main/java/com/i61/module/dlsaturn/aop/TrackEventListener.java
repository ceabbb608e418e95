/*
 * Times each OkHttp call phase in milliseconds from wall-clock stamps and uploads the result. The
 * factory gives every call its own listener, all sharing one NetworkInterceptor. callStart stamps
 * the begin time, then the interceptor calls fillData to create the AopData record. Each later end
 * event writes a duration into that record only when it exists. callEnd or callFailed hands off to
 * report, which takes the record exactly once, drops it when the call is filtered, and fills in
 * the total time and a fallback status code.
 */
package com.i61.module.dlsaturn.aop;

import android.content.Context;

import com.i61.module.dlsaturn.DLSaturnImpl;
import com.i61.module.dlsaturn.network.DLSaturnNetworkManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One listener per call: times the phases of the call (ms) into an AopData, and when the call ends
 * reports it unless the black/white list filters the call.
 */
public class TrackEventListener extends EventListener {

    private final NetworkInterceptor interceptor;
    /**
     * Null until fillData runs and null again once report takes it, so events outside that window
     * record nothing and a second end event cannot upload twice.
     */
    private AopData aopData;
    private long callStart;
    private long dnsStart;
    private long connectStart;
    private long secureConnectStart;
    private long requestHeadersStart;
    private long requestBodyStart;
    private long responseHeadersStart;
    private long responseBodyStart;
    /**
     * Running sums of the header and body phases. For example, 5 ms of headers plus 40 ms of body
     * gives reqt 45. Nothing in this class resets them, so repeated phases within one call add up.
     */
    private long requestTime;
    private long responseTime;

    public TrackEventListener(NetworkInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public static EventListener.Factory factory(final NetworkInterceptor interceptor) {
        // OkHttp asks the factory once per call, so timestamps from concurrent calls never mix in
        // one listener.
        return call -> new TrackEventListener(interceptor);
    }

    /**
     * Called by the interceptor with the request as sent (with its requestId header).
     */
    public void fillData(Request request) {
        Context context = DLSaturnImpl.getInstance().getContext();
        // Without an init context or a request no record is made, and every later event and the
        // report for this call do nothing.
        if (context == null || request == null) {
            return;
        }
        // The trace id is the requestId header already on the request, so the upload carries the
        // same id the server received.
        aopData = new AopData(request.header("requestId"), context);
        // Uses the stamp taken in callStart; if that event has not fired yet the begin time is 0.
        aopData.setBeginTime(callStart);
        aopData.setUhttpdns(interceptor != null && interceptor.isuHttpDns());
        aopData.fillData(request);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    @Override
    public void callStart(Call call) {
        callStart = now();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = now();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (aopData != null) {
            // Each duration is end stamp minus its start stamp. For example, dnsStart at 1000 and
            // dnsEnd at 1012 sets dnst to 12.
            aopData.setDnst(now() - dnsStart);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStart = now();
    }

    @Override
    public void secureConnectStart(Call call) {
        secureConnectStart = now();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (aopData != null) {
            aopData.setTls(now() - secureConnectStart);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (aopData != null) {
            aopData.setCnt(now() - connectStart);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        requestHeadersStart = now();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // The duration is added to requestTime even without a record, so the sum stays complete
        // for the phases that follow.
        long time = now() - requestHeadersStart;
        requestTime += time;
        if (aopData != null) {
            aopData.setReqht(time);
            aopData.setReqt(requestTime);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        requestBodyStart = now();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        long time = now() - requestBodyStart;
        requestTime += time;
        if (aopData != null) {
            aopData.setReqbt(time);
            aopData.setReqt(requestTime);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseHeadersStart = now();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        long time = now() - responseHeadersStart;
        responseTime += time;
        if (aopData != null) {
            aopData.setResht(time);
            aopData.setRest(responseTime);
            // Header size, status code and reason phrase come from the response here. A call that
            // fails before headers arrive keeps code 0 until report's fallback.
            aopData.setReshsize(response.headers().byteCount());
            aopData.setResponseCode(response.code());
            aopData.setResd(response.message());
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        responseBodyStart = now();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        long time = now() - responseBodyStart;
        responseTime += time;
        if (aopData != null) {
            aopData.setResbt(time);
            aopData.setRest(responseTime);
            aopData.setResbsize(byteCount);
        }
    }

    @Override
    public void callEnd(Call call) {
        report(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (aopData != null) {
            // The failure message replaces the reason phrase, and a null message becomes the text
            // "null" through String.valueOf.
            aopData.setResd(ioe == null ? "" : String.valueOf(ioe.getMessage()));
        }
        report(call);
    }

    private void report(Call call) {
        // Clearing the field before any check means report uploads a record at most once, even if
        // both callEnd and callFailed arrive.
        AopData data = aopData;
        aopData = null;
        if (data == null || DLSaturnImpl.getInstance().shouldFilter(call)) {
            return;
        }
        long end = now();
        data.setEndTime(end);
        // Total time runs from callStart to the moment of reporting. For example, 1000 to 1350
        // gives ttt 350.
        data.setTtt(end - callStart);
        // Code 0 means no response headers were seen, so the code stored by the interceptor is
        // used instead.
        if (data.getResponseCode() == 0 && interceptor != null) {
            data.setResponseCode(interceptor.getCode());
        }
        DLSaturnNetworkManager.getInstance().uploadLog(data);
    }
}
