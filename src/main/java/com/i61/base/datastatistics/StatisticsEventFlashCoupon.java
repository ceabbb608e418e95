/*
 * A StatisticsEvent built from an id alone. It carries three public boolean flags that the
 * constructor sets and that this class never changes.
 */
package com.i61.base.datastatistics;

import com.i61.base.datastatistics.statisticsevent.StatisticsEvent;

/**
 * 闪购券
 */
public class StatisticsEventFlashCoupon extends StatisticsEvent{
    public boolean isBegin;
    public boolean isNotBegin;
    public boolean hasFlashCouponGetQualification;

    public StatisticsEventFlashCoupon(int id,boolean isBegin,boolean isNotBegin,boolean hasFlashCouponGetQualification){
        super(id);
        this.isBegin = isBegin;
        this.isNotBegin = isNotBegin;
        this.hasFlashCouponGetQualification = hasFlashCouponGetQualification;
    }
}
