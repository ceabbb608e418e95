/*
 * Statistics event that carries a coupon config id string.
 */
package com.i61.base.datastatistics.statisticsevent;

public class CouponStatisticEvent extends StatisticsEvent {

    private String couponConfigId;  //券配置Id
    public CouponStatisticEvent(String couponConfigId) {
        // The no-argument base constructor is used, so id, courseId and type all stay 0.
        super();
        this.couponConfigId = couponConfigId;
    }

    public String getCouponConfigId() {
        return couponConfigId;
    }

    public void setCouponConfigId(String couponConfigId) {
        this.couponConfigId = couponConfigId;
    }
}
