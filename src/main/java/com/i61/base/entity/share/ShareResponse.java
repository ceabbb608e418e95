/*
 * Share content as sent by the server, with public fields and accessors for the page and poster
 * parts.
 */
package com.i61.base.entity.share;

/**
 * What is shared: a web page (url, title, desc, imgUrl) or a poster image (posterUrl).
 */
public class ShareResponse {
    public String url;
    public String title;
    public String desc;
    public String imgUrl;
    public String posterUrl;
    /**
     * titleId and courseId have no accessors and are reached only through the public fields.
     */
    public String titleId;
    public String courseId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }
}
