/*
 * Carries a projection device list with two ints, status and code, as plain public mutable fields;
 * toString prints all three fields.
 */
package com.i61.ailesson.projector.event;

import com.i61.ailesson.projector.entity.ProjectionDevice;

import java.util.List;

/**
 * sdk 的设备列表变更
 */
public class ProjectionBrowserEvent {

    /**
     * Holds one of the Status values, which tells whether the list is still in SDK form or already
     * mapped for the business layer.
     */
    public int status;
    public int code;
    public List<ProjectionDevice> deviceList;

    public interface Status {

        int ORIGINAL_FROM_SDK = 0; //未经过业务态的映射的sdk态
        int RESULT_TO_BIZ = 1; //经过业务层映射后的业务态的result状态
    }

    @Override
    public String toString() {
        return "ProjectionBrowserEvent{" +
                "status=" + status +
                ", code=" + code +
                ", deviceList=" + deviceList +
                '}';
    }
}
