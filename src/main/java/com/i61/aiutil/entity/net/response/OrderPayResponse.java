package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

/**
 * A created payment order.
 */
@Keep
public class OrderPayResponse {
}
