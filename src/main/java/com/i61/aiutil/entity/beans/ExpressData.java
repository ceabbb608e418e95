/*
 * Plain holder of one parcel's data; the public fields and their getters and setters read and
 * write the same values with no checks or conversion. Nothing here creates expressAddress, so it
 * stays null until set.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

/**
 * A parcel sent to the user: logisticStatus 3/4 have a route to show; in status 7 the address may be edited while unknownAddressStatus.
 */
@Keep
public class ExpressData {
    /**
     * Primitive, so it defaults to 0 when never set.
     */
    public long userExpressId;
    public String expressTitle;
    public String focusTitle;
    public String expressName;
    public String expressImgUrl;
    /**
     * Plain int with no constants or checks here; unset reads as 0, which the status rules in the
     * class comment do not cover.
     */
    public int logisticStatus;
    /**
     * Shares the OrderAddress type, so parcel and order addresses carry the same fields.
     */
    public OrderAddress expressAddress;
    /**
     * Defaults to false; its getter is named isUnknownAddressStatus after the JavaBean rule for
     * boolean properties.
     */
    public boolean unknownAddressStatus;

    public long getUserExpressId() {
        return userExpressId;
    }

    public void setUserExpressId(long userExpressId) {
        this.userExpressId = userExpressId;
    }

    public String getExpressTitle() {
        return expressTitle;
    }

    public void setExpressTitle(String expressTitle) {
        this.expressTitle = expressTitle;
    }

    public String getFocusTitle() {
        return focusTitle;
    }

    public void setFocusTitle(String focusTitle) {
        this.focusTitle = focusTitle;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressImgUrl() {
        return expressImgUrl;
    }

    public void setExpressImgUrl(String expressImgUrl) {
        this.expressImgUrl = expressImgUrl;
    }

    public int getLogisticStatus() {
        return logisticStatus;
    }

    public void setLogisticStatus(int logisticStatus) {
        this.logisticStatus = logisticStatus;
    }

    public OrderAddress getExpressAddress() {
        return expressAddress;
    }

    public void setExpressAddress(OrderAddress expressAddress) {
        this.expressAddress = expressAddress;
    }

    public boolean isUnknownAddressStatus() {
        return unknownAddressStatus;
    }

    public void setUnknownAddressStatus(boolean unknownAddressStatus) {
        this.unknownAddressStatus = unknownAddressStatus;
    }
}
