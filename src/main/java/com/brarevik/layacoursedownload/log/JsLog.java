package com.brarevik.layacoursedownload.log;

/**
 * Body of DownloadApiService.uploadJsLog: one log line from the course's JS side.
 */
public class JsLog {
    private String tag;
    private String msg;

    public JsLog(String tag, String msg) {
        this.tag = tag;
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }
}
