/*
 * Statistics event holding an id and a course id plus a mutable boolean flag, which is exposed as
 * a public field and through a getter and setter.
 */
package com.i61.base.datastatistics.statisticsevent;

public class StatisticsEventFreeColumn extends StatisticsEvent {

    public boolean needUploadPvUv; //是否允许上报 PV UV

    public StatisticsEventFreeColumn(int id, int courseId, boolean needUploadPvUv) {
        super(id, courseId);
        this.needUploadPvUv = needUploadPvUv;
    }

    public boolean isNeedUploadPvUv() {
        return needUploadPvUv;
    }

    public void setNeedUploadPvUv(boolean needUploadPvUv) {
        this.needUploadPvUv = needUploadPvUv;
    }
}
