/*
 * Defines how a list of items of any type is turned into statistics events, given a set of
 * integers and a flag saying whether filtering is needed.
 */
package com.i61.base.datastatistics.filters;

import com.i61.base.datastatistics.statisticsevent.StatisticsEvent;

import java.util.List;
import java.util.Set;

public interface FilterStatisticsEvent<T> {
    List<StatisticsEvent> filter(List<T> list, Set<Integer> requstFiledSet, boolean ifNeedFilter);
}
