/*
 * Plain data holder for a log-reporting config response; getters and setters read and write the
 * three fields with no checks, so nulls and any enable value pass through unchanged.
 */
package com.i61.module.log.impl.network.entity;

import java.util.List;

public class NosensitiveRsp {

    private BlackList blackList;//敏感接口黑名单
    private int enable;         //上报开关： 0-不上报；1-上报
    private List<String> logLevel;  //上报等级（需要上报的等级）

    public BlackList getBlackList() {
        return blackList;
    }

    public int getEnable() {
        return enable;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<String> getLogLevel() {
        return logLevel;
    }

    public void setBlackList(BlackList blackList) {
        this.blackList = blackList;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setLogLevel(List<String> logLevel) {
        this.logLevel = logLevel;
    }
}
