/*
 * Top-level result of a CMS strategy request: the strategy's id, name and sequence code, plus the
 * list of CmsModule objects that is the starting point for walking down to CmsContent and
 * CmsField. The modules list may be null or empty and the getter returns it as stored, so callers
 * must check it before iterating.
 */
package com.i61.cms.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Cms配置中心请求的整体的数据
 */
@Keep
public class CmsResponse {
    /**模块列表*/
    public List<CmsModule> modules;
    /**策略名称*/
    public String name;
    /**策略编码*/
    public String sequenceCode;
    /**策略ID*/
    public Long strategyId;

    // Getter Methods

    public List<CmsModule> getModules() {
        return modules;
    }

    public String getName() {
        return name;
    }

    public String getSequenceCode() {
        return sequenceCode;
    }

    public Long getStrategyId() {
        return strategyId;
    }

    // Setter Methods

    public void setModules(List<CmsModule> modules) {
        this.modules = modules;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequenceCode(String sequenceCode) {
        this.sequenceCode = sequenceCode;
    }

    public void setStrategyId(Long strategyId) {
        this.strategyId = strategyId;
    }
}
