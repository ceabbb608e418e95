/*
 * Statistics event that wraps a list of ExpParam events; the list starts empty and can be replaced
 * as a whole.
 */
package com.i61.base.datastatistics.statisticsevent;

import java.util.ArrayList;
import java.util.List;

public class StatisticsEventExpParamList extends StatisticsEvent {

    private List<StatisticsEventExpParam> statisticsEventExpParams = new ArrayList<>();

    /**
     * Returns the held list itself rather than a copy, so changes to the returned list change this
     * event.
     */
    public List<StatisticsEventExpParam> getStatisticsEventExpParams() {
        return statisticsEventExpParams;
    }

    public void setStatisticsEventExpParams(List<StatisticsEventExpParam> statisticsEventExpParams) {
        this.statisticsEventExpParams = statisticsEventExpParams;
    }
}
