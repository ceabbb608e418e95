/*
 * Statistics event subclass that adds no fields or behaviour to the base.
 */
package com.i61.base.datastatistics.statisticsevent;

public class StatisticsEventBabyRecommend extends StatisticsEvent {
}
