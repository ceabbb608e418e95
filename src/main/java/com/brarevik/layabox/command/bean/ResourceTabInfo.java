/*
 * A plain mutable record of a resource tab's identity, page and animation position, timing values,
 * and four display flags. It can be built empty, leaving every number 0 and every flag false, or
 * fully through the ten-argument constructor, with each field then adjustable by its setter.
 */
package com.brarevik.layabox.command.bean;

public class ResourceTabInfo {
    private int tabId;
    private int tabType;
    private int pageIndex;
    private int animIndex;
    private int timeOffset;
    private int time;
    private boolean autoplay;
    private boolean isVideoPage;
    private boolean showPlayBtn;
    private boolean clickBtn;

    public ResourceTabInfo() {
    }

    /**
     * Arguments are assigned in declaration order; swapping two same-typed ints here compiles
     * silently.
     */
    public ResourceTabInfo(int tabId, int tabType, int pageIndex, int animIndex, int timeOffset, int time, boolean autoplay, boolean isVideoPage, boolean showPlayBtn, boolean clickBtn) {
        this.tabId = tabId;
        this.tabType = tabType;
        this.pageIndex = pageIndex;
        this.animIndex = animIndex;
        this.timeOffset = timeOffset;
        this.time = time;
        this.autoplay = autoplay;
        this.isVideoPage = isVideoPage;
        this.showPlayBtn = showPlayBtn;
        this.clickBtn = clickBtn;
    }

    public int getAnimIndex() {
        return animIndex;
    }

    /**
     * Read with get rather than is, unlike the other three boolean getters.
     */
    public boolean getAutoplay() {
        return autoplay;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTabId() {
        return tabId;
    }

    public int getTabType() {
        return tabType;
    }

    public int getTime() {
        return time;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public boolean isClickBtn() {
        return clickBtn;
    }

    public boolean isShowPlayBtn() {
        return showPlayBtn;
    }

    public boolean isVideoPage() {
        return isVideoPage;
    }

    public void setAnimIndex(int animIndex) {
        this.animIndex = animIndex;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setClickBtn(boolean clickBtn) {
        this.clickBtn = clickBtn;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setShowPlayBtn(boolean showPlayBtn) {
        this.showPlayBtn = showPlayBtn;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setVideoPage(boolean videoPage) {
        isVideoPage = videoPage;
    }

    @Override
    public String toString() {
        // Covers only the numeric fields and autoplay; isVideoPage, showPlayBtn and clickBtn do
        // not appear in the output.
        return "ResourceTabInfo{" +
                "tabId=" + tabId +
                ", tabType=" + tabType +
                ", pageIndex=" + pageIndex +
                ", animIndex=" + animIndex +
                ", timeOffset=" + timeOffset +
                ", time=" + time +
                ", autoplay=" + autoplay +
                '}';
    }
}
