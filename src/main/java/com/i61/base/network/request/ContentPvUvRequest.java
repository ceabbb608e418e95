/*
 * Request payload holding a single page value, set at construction and changeable through the
 * setter.
 */
package com.i61.base.network.request;

public class ContentPvUvRequest {
    public String page;

    public ContentPvUvRequest(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
