/*
 * Statistics event holding an id plus a module type string, which is exposed both as a public
 * field and through a getter.
 */
package com.i61.base.datastatistics.statisticsevent;

public class MoreBtnStatisticsEvent extends StatisticsEvent {

    public String moduleType; //判段tab属于哪个模块

    public MoreBtnStatisticsEvent(int id, String moduleType) {
        super(id);
        this.moduleType = moduleType;
    }

    public String getModuleType() {
        return moduleType;
    }
}
