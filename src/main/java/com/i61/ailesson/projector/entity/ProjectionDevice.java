package com.i61.ailesson.projector.entity;

import androidx.annotation.Keep;

/**
 * A screen found by the DLNA search, as handed to the H5 page (name and UDN).
 */
@Keep
public class ProjectionDevice {
    public String lelinkServiceName;
    public String ipAddress = "";
    public String tvUID;

    @Override
    public String toString() {
        return "ProjectionDevice{lelinkServiceName=" + lelinkServiceName + ", tvUID=" + tvUID + '}';
    }
}
