/*
 * EventBus message carrying one flag; the subscriber in DataStatisticsUtil copies it into
 * resumedFromBackstage, which suppresses the next exposure upload.
 */
package com.i61.base.datastatistics;

public class AppStateChangeEvent {
    public boolean resumeFromBackstage;

    public AppStateChangeEvent(boolean resumeFromBackstage) {
        this.resumeFromBackstage = resumeFromBackstage;
    }

    public boolean isResumeFromBackstage() {
        return resumeFromBackstage;
    }
}
