package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

/**
 * One step of a parcel's route: what happened and when.
 */
@Keep
public class ExpressContent {
    public String context;
    public String ftime;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }
}
