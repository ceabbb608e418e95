package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Creates a payment order.
 */
public class OrderPayRequest extends BaseRequest {
}
