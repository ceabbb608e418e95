package com.i61.base.datastatistics.statisticsevent;

/**
 * 新学期 浮标 埋点事件
 */
public class NewTermBuoyStatisticEvent extends StatisticsEvent {
}
