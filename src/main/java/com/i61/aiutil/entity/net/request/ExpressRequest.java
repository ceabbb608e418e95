/*
 * Asks for one tracking record by its userExpressId; the primitive field reads 0 until it is set.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

public class ExpressRequest  extends BaseRequest {
    /**
     * 物品id
     */
    public long userExpressId;

    public long getUserExpressId() {
        return userExpressId;
    }

    public void setUserExpressId(long userExpressId) {
        this.userExpressId = userExpressId;
    }
}
