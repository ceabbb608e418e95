package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

/**
 * One protocol link (title and page url) of the user protocol.
 */
@Keep
public class UserProtocolDetail {
    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
