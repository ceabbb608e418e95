/*
 * Serializable record of one HTTP call's link data. The constructor snapshots app, device,
 * network, location and user details from the DLSaturnImpl singleton and DLSaturnUtils. fillData
 * then copies the method, host, path, header size, body size and body text from the outgoing
 * Request. The remaining sizes, timings and the response code start at zero and change only
 * through their setters. @Keep stops the shrinker from removing or renaming the class and its
 * members.
 */
package com.i61.module.dlsaturn.aop;

import android.content.Context;

import androidx.annotation.Keep;

import com.i61.module.dlsaturn.DLSaturnImpl;
import com.i61.module.dlsaturn.utils.DLSaturnUtils;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

@Keep
public class AopData implements Serializable {

    private String method;
    /**
     * Holds only the encoded path. The host goes into clientHost, and the query string is not
     * stored here.
     */
    private String url;
    /**
     * Kept equal to ttt by setTtt. It diverges only if setHandleTime is called after setTtt.
     */
    private long handleTime;
    private long reqhsize;
    /**
     * Taken from RequestBody.contentLength, so it is -1 when the length is unknown and stays 0
     * when the request has no body.
     */
    private long reqbsize;
    private long resbsize;
    private long reshsize;
    private String resd;
    /**
     * Despite the name, this holds the decoded request body text, not the URL query. It is null
     * when there is no body or decoding fails, and empty when writing the body throws.
     */
    private String queryParam;
    private String appName;
    private String os;
    private String clientHost;
    private long reqt;
    private long reqht;
    private long reqbt;
    private long rest;
    private long resht;
    private long resbt;
    private long beginTime;
    private long endTime;

    /**
     * Starts as true in the constructor whatever DNS is in use; only setUhttpdns changes it.
     */
    private boolean uhttpdns;

    private String deviceType;
    private double longitude;
    private double latitude;
    private String platform;

    /**
     * Set to "1" and "0" in the constructor, the same values NetworkInterceptor sends as the
     * linkWayId and linkWayPid headers.
     */
    private String id;
    private String pid;

    private String traceId;
    private String ope;
    private String ns;

    private String userId;

    /**
     * All values are copied once here, so a later setUserId or re-init on DLSaturnImpl does not
     * reach records that already exist. deviceType joins brand and model with no separator: brand
     * "X" and model "Y1" give "XY1". Latitude and longitude are 0.0 if init found no location.
     */
    public AopData(String traceId, Context context) {
        this.id = "1";
        this.pid = "0";
        uhttpdns = true;
        this.traceId = traceId;
        appVer = DLSaturnImpl.getInstance().getAppVersion();
        appName = DLSaturnUtils.getPackageName(context);
        os = DLSaturnUtils.getDeviceRelease();
        platform = DLSaturnUtils.getPlatForm();
        deviceType = DLSaturnUtils.getDeviceBrand() + DLSaturnUtils.getDeviceModel();
        okHttpVer = DLSaturnUtils.getOkHttpVersion();
        ope = DLSaturnUtils.getNetworkOperatorName(context);
        ns = DLSaturnUtils.getNetworkState(context);
        latitude = DLSaturnImpl.getInstance().getLatitude();
        longitude = DLSaturnImpl.getInstance().getLongitude();
        userId = DLSaturnImpl.getInstance().getUserId();
    }


    /**
     * Writes the whole body into an okio Buffer and decodes it. A null body or an unexpected
     * exception returns null, while an IOException from writeTo returns an empty string, so
     * callers can tell the two apart.
     */
    private String getRequestBody(RequestBody requestBody) {
        if (requestBody == null) {
            return null;
        }
        try {
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            Charset UTF8 = Charset.forName("UTF-8");
            Charset charset = UTF8;
            // MediaType.charset(UTF8) returns the charset parameter of the content type, or UTF-8
            // when there is none, so UTF-8 is the fallback on both paths.
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            return buffer.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Does nothing for a null request. Each part that is missing leaves its field untouched, so
     * calling this twice overwrites only the parts the second request has.
     */
    public void fillData(Request request) {
        if (request == null) {
            return;
        }
        //method
        method = request.method();
        //reqhsize
        if (request.headers() != null) {
            reqhsize = request.headers().byteCount();
        }
        if (request.url() != null) {
            clientHost = request.url().host();
            url = request.url().encodedPath();
        }
        if (request.body() != null) {
            try {
                // If contentLength throws, reqbsize keeps its earlier value, 0 on a fresh record,
                // and the body text is still read below.
                reqbsize = request.body().contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            queryParam = getRequestBody(request.body());
        }
    }


    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public long getDnst() {
        return dnst;
    }

    public void setDnst(long dnst) {
        this.dnst = dnst;
    }

    public long getCnt() {
        return cnt;
    }

    public void setCnt(long cnt) {
        this.cnt = cnt;
    }

    public long getTls() {
        return tls;
    }

    public void setTls(long tls) {
        this.tls = tls;
    }

    public long getTtt() {
        return ttt;
    }

    /**
     * Also overwrites handleTime, so the two fields report the same total unless handleTime is set
     * again afterwards.
     */
    public void setTtt(long ttt) {
        this.ttt = ttt;
        handleTime = ttt;
    }

    /**
     * Declared below their accessors; placement inside the class does not affect the accessors or
     * the constructor.
     */
    private long dnst;
    private long cnt;
    private long ttt;
    private long tls;  //握手时间


    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    private String appVer;

    public String getOpe() {
        return ope;
    }

    public void setOpe(String ope) {
        this.ope = ope;
    }

    public String getNs() {
        return ns;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public String getOkHttpVer() {
        return okHttpVer;
    }

    public void setOkHttpVer(String okHttpVer) {
        this.okHttpVer = okHttpVer;
    }

    private String okHttpVer;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isUhttpdns() {
        return uhttpdns;
    }

    public void setUhttpdns(boolean uhttpdns) {
        this.uhttpdns = uhttpdns;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceType() {
        return deviceType;
    }


    public String getClientHost() {
        return clientHost;
    }

    public void setClientHost(String clientHost) {
        this.clientHost = clientHost;
    }



    public String getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }



    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }

    public long getReqhsize() {
        return reqhsize;
    }

    public void setReqhsize(long reqhsize) {
        this.reqhsize = reqhsize;
    }

    public long getReqbsize() {
        return reqbsize;
    }

    public void setReqbsize(long reqbsize) {
        this.reqbsize = reqbsize;
    }

    public long getResbsize() {
        return resbsize;
    }

    public void setResbsize(long resbsize) {
        this.resbsize = resbsize;
    }

    public long getReshsize() {
        return reshsize;
    }

    public void setReshsize(long reshsize) {
        this.reshsize = reshsize;
    }

    public String getResd() {
        return resd;
    }

    public void setResd(String resd) {
        this.resd = resd;
    }

    public long getReqt() {
        return reqt;
    }

    public void setReqt(long reqt) {
        this.reqt = reqt;
    }

    public long getReqht() {
        return reqht;
    }

    public void setReqht(long reqht) {
        this.reqht = reqht;
    }

    public long getReqbt() {
        return reqbt;
    }

    public void setReqbt(long reqbt) {
        this.reqbt = reqbt;
    }

    public long getRest() {
        return rest;
    }

    public void setRest(long rest) {
        this.rest = rest;
    }

    public long getResht() {
        return resht;
    }

    public void setResht(long resht) {
        this.resht = resht;
    }

    public long getResbt() {
        return resbt;
    }

    public void setResbt(long resbt) {
        this.resbt = resbt;
    }


    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }


    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Zero until setResponseCode is called; fillData does not set it.
     */
    private int responseCode;
}
