/*
 * Holds user protocol data: a content string and a list of detail entries, mapped from the JSON
 * keys content and userProtocolDetails. Either one is null when its key is absent, so callers
 * should check before use.
 */
package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class UserProtocol {
    @SerializedName("content")
    public String content;

    @SerializedName("userProtocolDetails")
    public List<UserProtocolDetail> userProtocolDetails;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<UserProtocolDetail> getUserProtocolDetails() {
        return userProtocolDetails;
    }

    public void setUserProtocolDetails(List<UserProtocolDetail> userProtocolDetails) {
        this.userProtocolDetails = userProtocolDetails;
    }

}
