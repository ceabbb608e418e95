/*
 * Holds one parcel's tracking result: the courier company, the tracking number, a status code and
 * the list of tracking entries. expressStatus is boxed, so null means no status was set at all,
 * which is different from code 8 for no data. The accessors only read and write the public fields.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import com.i61.aiutil.entity.beans.ExpressContent;

import java.util.List;

@Keep
public class ExpressResponse {
    /**
     * 内容
     */
    public List<ExpressContent> contents;
    /**
     * 快递公司
     */
    public String expressCompany;
    /**
     * 快递单号
     */
    public String expressNumber;
    /**
     * 0已邮寄 1 揽件 2 疑难 3 已签收 4 退签 5 派件 6 退回 7 转单 8 没有数据
     */
    public Integer expressStatus;

    public List<ExpressContent> getContents() {
        return contents;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    /**
     * Returns the boxed value as it is; unboxing it into an int throws a NullPointerException when
     * no status was set.
     */
    public Integer getExpressStatus() {
        return expressStatus;
    }

    public void setContents(List<ExpressContent> contents) {
        this.contents = contents;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setExpressStatus(Integer expressStatus) {
        this.expressStatus = expressStatus;
    }
}
